/*
 * Loads every stored Fuel record through the Sugar ORM and supplies it as the apiCall step of
 * BaseLoader, wrapped in a Response.
 */
package ua.com.peltador.automanager.loaders;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.RequestResult;
import ua.com.peltador.automanager.models.Response;

public class FuelListLoader extends BaseLoader {

    Context context;

    public FuelListLoader(final Context pContext) {
        super(pContext);
        context = pContext;
    }


    @Override
    protected Response apiCall() throws IOException {
        List<Fuel> response = Fuel.listAll(Fuel.class);

        // No ERROR path exists here: failures escape as exceptions, and an empty table still
        // yields SUCCESS.
        return new Response().setAnswer(response).setRequestResult(RequestResult.SUCCESS);
    }

}
