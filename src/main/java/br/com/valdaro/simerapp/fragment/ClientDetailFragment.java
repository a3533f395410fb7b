/*
 * Shows one client's birthday, phones and address, read from a parcel in the fragment arguments,
 * and lets the user open the procedures list, start a new procedure or edit the client.
 * onCreateView binds the views, enables the options menu, unwraps the client and fills the fields.
 * The click and menu handlers then reuse that same client when they build intents. Each navigation
 * action first checks network availability and only shows a toast when offline. Absent values are
 * shown as the not_registered string in gray instead of blank text.
 */
package br.com.valdaro.simerapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.activity.ClientAddOrEditActivity;
import br.com.valdaro.simerapp.activity.ProceduresActivity;
import br.com.valdaro.simerapp.activity.ProceduresListActivity;
import br.com.valdaro.simerapp.model.Client;
import br.com.valdaro.simerapp.utils.Mask;
import br.com.valdaro.simerapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.parceler.Parcels;

public class ClientDetailFragment extends BaseFragment {

    @BindView(R.id.img_star) ImageView imgStar;
    @BindView(R.id.txt_phone) TextView txtTelephone;
    @BindView(R.id.txt_cellphone) TextView txtCellphone;
    @BindView(R.id.txt_street) TextView txtStreet;
    @BindView(R.id.txt_district) TextView txtDistrict;
    @BindView(R.id.txt_city_uf) TextView txtCityUF;
    @BindView(R.id.txt_date) TextView txtBornDate;
    @BindView(R.id.relative_procedures) RelativeLayout relativeProcedures;

    /**
     * Set only when arguments exist. It stays null otherwise, which the edit menu action checks
     * for.
     */
    private Client client;
    /**
     * Request code for the new-procedure screen, which is started for a result.
     */
    private static final int REQ_CODE = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_detail, container, false);
        ButterKnife.bind(this, view);

        // Without this the fragment's onCreateOptionsMenu is not called, so the edit action would
        // not appear.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // The parcel is read under the key "client", so callers must store the client under
            // that key with Parcels.wrap.
            client = Parcels.unwrap(getArguments().getParcelable("client"));

            fillFields();
        }
        return view;
    }

    /**
     * Assumes client is set. Day, month, phones, address, street, number, district and city must
     * be non-null, since they are tested with isEmpty. uf is the only value checked for null.
     */
    private void fillFields() {
        /*--------------------------------------------------------------------------------*/
        /*                                       DATE                                     */
        /*--------------------------------------------------------------------------------*/

        if (!client.getDay().isEmpty() && !client.getMonth().isEmpty()) {
            // The date is shown only when both parts are present, so day "5" and month "12" give
            // "5/12". If either is empty, the whole date shows as not registered.
            txtBornDate.setText(client.getDay() + "/" + client.getMonth());
        } else {
            txtBornDate.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            txtBornDate.setText(R.string.not_registered);
        }

        /*--------------------------------------------------------------------------------*/
        /*                                       PHONE                                    */
        /*--------------------------------------------------------------------------------*/

        if (client.getTelephone().isEmpty()) {
            txtTelephone.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            txtTelephone.setText(R.string.not_registered);
        } else {
            // The watcher is added before setText so that it also receives the text set on the
            // next line.
            txtTelephone.addTextChangedListener(Mask.insert("(##)####-####", txtTelephone));
            txtTelephone.setText(client.getTelephone());
        }

        /*--------------------------------------------------------------------------------*/
        /*                                      CELLPHONE                                 */
        /*--------------------------------------------------------------------------------*/

        if (client.getCellphone().isEmpty()) {
            txtCellphone.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            txtCellphone.setText(R.string.not_registered);
        } else {
            // An 11-digit cellphone (area code and nine digits) gets the mask with a five-digit
            // block. Any other length gets the shorter mask.
            if (client.getCellphone().length() == 11) {
                txtCellphone.addTextChangedListener(Mask.insert("(##)#####-####", txtCellphone));
            } else {
                txtCellphone.addTextChangedListener(Mask.insert("(##)####-####", txtCellphone));
            }
            txtCellphone.setText(client.getCellphone());
        }

        /*--------------------------------------------------------------------------------*/
        /*                                      ADDRESS                                   */
        /*--------------------------------------------------------------------------------*/

        if (client.getAddress().getStreet().isEmpty() && client.getAddress().getNumber().isEmpty()
                && client.getAddress().getDistrict().isEmpty() && client.getAddress().getCity().isEmpty()
                && client.getAddress().getUf() == null) {
            // This branch runs only when street, number, district and city are all empty and uf is
            // null. The district and city lines are then hidden, leaving a single not-registered
            // line.
            txtStreet.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            txtStreet.setText(R.string.not_registered);
            txtDistrict.setVisibility(View.GONE);
            txtCityUF.setVisibility(View.GONE);
        } else {
            // Street shows as not registered only when both street and number are empty. Otherwise
            // the color is reset to the primary color. For example, street "Rua A" with number
            // "10" shows "Rua A, 10", and with an empty number it shows just "Rua A".
            if (client.getAddress().getStreet().isEmpty() && client.getAddress().getNumber().isEmpty()) {
                txtStreet.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                txtStreet.setText(R.string.not_registered);
            } else {
                txtStreet.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if (!client.getAddress().getNumber().isEmpty()) {
                    txtStreet.setText(client.getAddress().getStreet() + ", " + client.getAddress().getNumber());
                } else {
                    txtStreet.setText(client.getAddress().getStreet());
                }
            }

            if (client.getAddress().getDistrict().isEmpty()) {
                txtDistrict.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                txtDistrict.setText(R.string.not_registered);
            } else {
                txtDistrict.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                txtDistrict.setText(client.getAddress().getDistrict());
            }

            // City and uf combine as "City - UF" when both exist. With only the city it shows the
            // city, and with only uf the final else shows uf alone.
            if (client.getAddress().getCity().isEmpty() && client.getAddress().getUf() == null) {
                txtCityUF.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                txtCityUF.setText(R.string.not_registered);
            } else {
                txtCityUF.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if (!client.getAddress().getCity().isEmpty() && client.getAddress().getUf() != null) {
                    txtCityUF.setText(client.getAddress().getCity() + " - " + client.getAddress().getUf());
                } else {
                    if (!client.getAddress().getCity().isEmpty() && client.getAddress().getUf() == null) {
                        txtCityUF.setText(client.getAddress().getCity());
                    } else {
                        txtCityUF.setText(client.getAddress().getUf());
                    }
                }
            }
        }
    }

    @OnClick(R.id.relative_procedures)
    public void clickProcedures() {
    }

    @OnClick(R.id.btn_back)
    void onClickBtnBack() {
        // Opens ProceduresListActivity for this client, passed under the "client" key, when the
        // network is available. Offline, only a toast is shown.
        if (!Utils.isNetworkAvailable(getContext())) {
            showToast(getContext(), getString(R.string.toast_no_internet));
        } else {
            Intent intent = new Intent(getActivity(), ProceduresListActivity.class);
            intent.putExtra("client", Parcels.wrap(client));
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_new)
    void onClickBtnNew() {
        if (!Utils.isNetworkAvailable(getContext())) {
            showToast(getContext(), getString(R.string.toast_no_internet));
        } else {
            // Started for a result with REQ_CODE, so the result from ProceduresActivity is
            // delivered back to this fragment rather than only to the activity.
            Intent i = new Intent(getActivity(), ProceduresActivity.class);
            i.putExtra("client", Parcels.wrap(client));
            startActivityForResult(i, REQ_CODE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the edit action to the host's menu. This runs because setHasOptionsMenu(true) was
        // called in onCreateView.
        inflater.inflate(R.menu.action_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_client:
                // Tapping edit does nothing when no client was passed in. Offline, it shows a
                // toast instead of opening the editor.
                if (client != null) {
                    if(!Utils.isNetworkAvailable(getContext())) {
                        showToast(getContext(), getString(R.string.toast_no_internet));
                    } else {
                        openEditClient();
                    }
                }
                break;
        }
        // Returns the superclass result even after handling edit, so the item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    private void openEditClient() {
        // The editor reads the client under "client_edit", a different key from the "client" key
        // used by the procedure screens.
        Intent i = new Intent(getActivity(), ClientAddOrEditActivity.class);
        i.putExtra("client_edit", Parcels.wrap(client));
        startActivity(i);
        // Finishing the host activity removes this detail screen, so its now-stale data is not
        // shown again when the user leaves the editor.
        getActivity().finish();
    }
}
