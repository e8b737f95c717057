package da;

import android.content.Context;

import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.InitResult;

import sdk.account.AccountApiClient;

/**
 * The account server's init request, whose answer carries the one-click login secret.
 */
public class ApiRequest {

    private final Context context;

    private ApiRequest(Context context) {
        this.context = context;
    }

    public static ApiRequest create(Context context) {
        return new ApiRequest(context);
    }

    public void request(AccountApiClient.Callback<ApiResponse<InitResult>> callback) {
        AccountApiClient.getInstance(context).initAccount(callback);
    }
}
