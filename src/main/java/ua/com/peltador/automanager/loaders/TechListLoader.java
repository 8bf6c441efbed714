/*
 * Loads every stored Tech record through the Sugar ORM and supplies it as the apiCall step of
 * BaseLoader, wrapped in a Response.
 */
package ua.com.peltador.automanager.loaders;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import ua.com.peltador.automanager.models.RequestResult;
import ua.com.peltador.automanager.models.Response;
import ua.com.peltador.automanager.models.Tech;

public class TechListLoader extends BaseLoader {

    Context context;

    public TechListLoader(final Context pContext) {
        super(pContext);
        context = pContext;

    }


    @Override
    protected Response apiCall() throws IOException {
        List<Tech> response = Tech.listAll(Tech.class);

        // No ERROR path exists here: failures escape as exceptions, and an empty table still
        // yields SUCCESS.
        return new Response().setAnswer(response).setRequestResult(RequestResult.SUCCESS);
    }

}
