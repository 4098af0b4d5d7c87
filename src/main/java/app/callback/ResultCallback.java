/*
 * Callback interface that receives one ResponseData result through onResult.
 */
package app.callback;

import app.data.ResponseData;

public interface ResultCallback {

    void onResult(ResponseData responseData);
}
