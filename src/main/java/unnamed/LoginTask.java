/*
 * Runs a WeChat login request off the main thread through ApiClient, keeps the response, then on
 * the UI thread either starts EnterMainTask or shows an error toast and cancels the loading
 * dialog.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norlenex.tg.LoginActivity;
import com.norlenex.tg.R;

import java.util.List;

import org.apache.http.NameValuePair;

public class LoginTask extends
        AsyncTask<List<NameValuePair>, Void, String> {
    final LoginActivity activity;
    /**
     * Set in the background step and read in onLoginResult; AsyncTask runs onPostExecute after
     * doInBackground, so it is filled when read.
     */
    private LoginResponse result;

    public LoginTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    protected String login(List<NameValuePair>... params) {

        List<NameValuePair> values = null;
        // Only the first list is used; with no arguments the client gets null.
        if (params.length > 0)
            values = params[0];

        result = ApiClient.getInstance(activity).loginWithWechat(values);
        return result.status;
    }

    protected void onLoginResult(String s) {
        // An "ok" status with null data falls through to the failure branch.
        if (s.equals("ok") && result.data != null) {
            new EnterMainTask(activity).execute();
        } else if (s.equals("server.netover")) {
            CommonUtils.showToastRes(activity, R.string.error_netover,
                    Toast.LENGTH_SHORT);
            LoginActivity.getLoadingDialog(activity).cancel();
        } else { // login failed
            // Any status other than the two handled above shows the message mapped from the
            // response's error code.
            ErrorMessages messages = new ErrorMessages();
            CommonUtils.showMessageWithDuration(activity,
                    messages.getMessage(result.errorCode), Toast.LENGTH_SHORT);
            LoginActivity.getLoadingDialog(activity).cancel();
        }
    }

    @Override
    protected String doInBackground(List<NameValuePair>... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onLoginResult(s);
    }
}
