/*
 * Callback with one no-argument method, used to signal that some operation has completed.
 */
package com.neusoft.tvmate.util.callback;

public interface CompletionListener {
    public void onComplete();
}
