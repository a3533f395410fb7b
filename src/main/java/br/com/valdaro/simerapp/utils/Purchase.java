package br.com.valdaro.simerapp.utils;

/**
 * A purchase of an in-app product or subscription.
 */
public class Purchase {

    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
