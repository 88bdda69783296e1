/*
 * A pair of callbacks that the services use to return an asynchronous result or failure.
 */
package es.zentetec.meteogalicia.service;

public interface IResponse {
    void onSuccess(Object o);
    void onFailed(Object o);
}
