/*
 * Base for background loads that return a Response. Subclasses implement apiCall, which runs off
 * the main thread. An IOException from it becomes a Response marked ERROR instead of reaching the
 * caller.
 */
package ua.com.peltador.automanager.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.IOException;

import ua.com.peltador.automanager.models.RequestResult;
import ua.com.peltador.automanager.models.Response;

public abstract class BaseLoader extends AsyncTaskLoader<Response> {

    public BaseLoader(final Context pContext) {
        super(pContext);
    }

    @Override
    protected void onStartLoading() {
        // forceLoad runs on every start. No result is cached here, so each start runs apiCall
        // again.
        forceLoad();
    }

    @Override
    public Response loadInBackground() {
        try {
            return apiCall();
        } catch (IOException e) {
            e.printStackTrace();
            return new Response().setRequestResult(RequestResult.ERROR);
        }
    }

    protected abstract Response apiCall() throws IOException;
}
