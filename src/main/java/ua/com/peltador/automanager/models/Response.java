/*
 * Fluent holder pairing an untyped answer with a RequestResult; setters return this so calls
 * chain, and the result stays ERROR until a caller sets SUCCESS.
 */
package ua.com.peltador.automanager.models;

import android.content.Context;

public class Response {

    private RequestResult requestResult = RequestResult.ERROR;


    private Object mAnswer;

    public RequestResult getRequestResult() {
        return requestResult;
    }

    public Response setRequestResult(RequestResult requestResult) {
        this.requestResult = requestResult;
        return this;
    }

    public Response setAnswer(Object answer) {
        mAnswer = answer;
        return this;
    }

    /**
     * The cast is not checked here, so a wrong type chosen by the caller fails with
     * ClassCastException where the value is used.
     */
    @SuppressWarnings("unchecked")
    public <TypedAnswer> TypedAnswer getTypedAnswer() {
        return mAnswer == null ? null : (TypedAnswer) mAnswer;
    }

    public void save(Context context) {

    }

}
