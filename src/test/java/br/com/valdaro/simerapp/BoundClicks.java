package br.com.valdaro.simerapp;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's bound clicks share one static switch that each click turns off and a post to the
 * main looper turns on again. A test that ends right after such a click drops that post with its
 * looper, so the switch stays off for the next test in the same sandbox and swallows its first
 * click. Tests call enable() before their first bound click.
 */
public final class BoundClicks {

    private BoundClicks() {
    }

    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
