/*
 * Base class for one-shot network tasks. doInBackground creates an OkHttpClient, calls the
 * subclass's makeHttpCall, and logs an IOException or SecurityException instead of passing it on.
 * executeOnPool runs the task on the shared thread pool where the platform allows it.
 */
package com.cyvinex.ssa;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;

abstract class HttpTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient();
        try {
            makeHttpCall(client);
        } catch (SecurityException | IOException e) {
            Log.e("SensicStreamAgent", "IOError in " + this.getClass().getSimpleName(), e);
        }
        return null;
    }

    protected abstract void makeHttpCall(OkHttpClient client) throws IOException;

    public void executeOnPool() {
        // From Honeycomb on, plain execute uses a serial executor, so the pool lets a slow task
        // run without holding up the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }
    }
}
