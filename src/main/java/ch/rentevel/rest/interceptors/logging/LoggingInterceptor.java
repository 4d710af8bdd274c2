/*
 * OkHttp interceptor that numbers each call with a shared counter, times the chain's proceed call
 * with System.nanoTime, and hands the response back unchanged. Two private helpers turn a request,
 * or a response with its id, body text and start and end times, into multi-line log text. Each
 * writes it through LogWrapper at info level, first as a one-line method and URL summary and then
 * as the full block.
 */
package ch.rentevel.rest.interceptors.logging;

import androidx.annotation.NonNull;

import ch.rentevel.utilities.logging.LogWrapper;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    /**
     * Counts intercepted calls; OkHttp may run interceptors on several threads at once, so an
     * AtomicLong keeps concurrent increments from being lost.
     */
    private AtomicLong atomicLong = new AtomicLong(0L);


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        atomicLong.incrementAndGet();
        Request request = chain.request();
        // nanoTime measures elapsed time and ignores wall-clock changes, so only its difference to
        // endTime is meaningful.
        long startTime = System.nanoTime();

        Response response = chain.proceed(request);
        long endTime = System.nanoTime();

        return response;
    }

    private void printResponse(long id, Response response, String responseBody, long starTime, long endTime) {

        // Converts nanoseconds to milliseconds: 2,500,000 ns gives 2.5, which the German locale
        // prints as "2,5 ms".
        double durationInMs = (double) (endTime - starTime) /1000000;
        String durationText = "\nReceived response in " + String.format(Locale.GERMAN,"%.1f ms", durationInMs)  + "-------------------------------------------------------\n";
        String idText = "ID: " + id + "\n";
        String responseCodeText = "Response-Code: " + response.code() + "\n";
        String messageText = "Message: " + response.message() + "\n";
        String methodText = "Method: " + response.request().method() + "\n";
        String urlText = "Address: " + response.request().url() + "\n";
        // Headers print one per line; replacing each newline with a newline plus a tab indents
        // them inside the braces.
        String headersText = "Headers: {\n\t"
                                + response.headers().toString().replace("\n", "\n\t") + "}"
                                + "\n";
        String bodyText = "Body: " + responseBody + "\n";
        String separatorText = "------------------------------------------------------------------------------------";

        String logMessage = durationText + idText + responseCodeText + messageText + methodText + urlText + headersText + bodyText + separatorText;

        LogWrapper.i(TAG, String.format(Locale.getDefault(), "Response: %s %s", response.request().method(), response.request().url()));
        LogWrapper.i(TAG, logMessage);
    }

    private void printRequest(long id, Request request) {
        StringBuilder message = new StringBuilder();
        message.append("\nSending request ID: " + id)
                .append("\nAddress: ").append(request.url())
                .append("\nMethod: ").append(request.method());

        // Only requests with a body, such as a POST, carry a content type; a GET has a null body
        // here.
        if (request.body() != null) {
            message.append("\nContent-Type: ").append(request.body().contentType());
        }

        message.append("\nHeaders: {\n\t").append(request.headers().toString().replace("\n", "\n\t")).append("}")
                .append("\n-----------------------------------------------------------------------------------");
        LogWrapper.i(TAG, String.format(Locale.getDefault(), "Request: %s %s", request.method(), request.url()));
        LogWrapper.i(TAG, message.toString());
    }
}
