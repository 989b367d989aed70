/*
 * Logs a user in, keeps the resulting session in a static in-memory Authentication and in
 * SharedPreferences, and re-validates a stored session later. authenticate posts the login through
 * ILoginService and points RestServiceClient at the master and media servers named in the reply
 * before saving the credentials. check sends the saved username and session id through
 * IRestService and re-points RestServiceClient at the servers it returns. getCredentials loads
 * saved values lazily, and only when APP_ID holds a value. logout clears both the preferences and
 * the static cache, which every instance shares.
 */
package com.ixvilin.arizto.movita.service;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.exception.AuthenticationException;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.model.LoginCallback;
import com.ixvilin.arizto.common.model.LoginRequest;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.model.ResponseModelV2;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.constants.PreferenceNames;
import com.ixvilin.arizto.movita.model.rest.User;
import com.ixvilin.arizto.movita.model.rest.request.SessionRequest;
import com.ixvilin.arizto.movita.model.rest.response.Servers;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * this class handles authentication process and store the credentials to be able to access
 * and use for consequent request.
 */
@Singleton
public class AuthenticationProvider implements IAuthenticationProvider {

    @Inject
    SharedPreferences preferences;
    @Inject
    RestServiceClient restService;
    //lazy in memory loading
    private static Authentication authentication;

    private ILoginService loginService;
    private IRestService iRestService;


    @Inject
    public AuthenticationProvider(SharedPreferences preferences, RestServiceClient restService, Gson gson, OkHttpClient client) {
        this.preferences = preferences;
        this.restService = restService;
        // One builder serves both hosts. baseUrl replaces the builder's URL and each build() takes
        // the current one, so the login and session-check services reach different hosts while
        // sharing the same Gson and OkHttpClient.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson)).client(client);
        Retrofit retrofit = builder.baseUrl("https://api.fleet.example").build();
        Retrofit restRetrofit = builder.baseUrl("http://rest.fleet.example:8011").build();

        this.loginService = retrofit.create(ILoginService.class);
        iRestService = restRetrofit.create(IRestService.class);

    }

    /**
     * Leaves every field unset; loginService and iRestService are created only by the
     * four-argument constructor, which authenticate and check rely on.
     */
    public AuthenticationProvider() {
    }

    @Override
    public Authentication getCredentials() {

        if (authentication != null) {
            return authentication;
        } else {
            try {
                // APP_ID marks a saved login. A missing key falls back to the empty default and,
                // like an empty stored value, makes the method return null without building
                // anything.
                String key =preferences.getString(PreferenceNames.APP_ID,"");
                if(StringUtils.isEmpty(key))
                    return null;
                // The other six keys default to null, so a partly saved login still reaches the
                // Authentication constructor. If that throws AuthenticationException, the cache
                // stays null and the caller gets null.
                authentication = new Authentication(preferences.getString(PreferenceNames.AUTH_USERNAME, null),
                        preferences.getString(PreferenceNames.AUTH_SESSION, null),
                        preferences.getString(PreferenceNames.AUTH_ORGNAME, null),
                        preferences.getString(PreferenceNames.AUTH_ROLE, null),
                        preferences.getString(PreferenceNames.AUTH_TOKEN,null),
                        preferences.getString(PreferenceNames.AUTH_FILOID, null));
                return authentication;
            } catch (AuthenticationException e) {
                return null;
            }
        }
    }


    @Override
    public void authenticate(final LoginRequest request, final LoginCallback callback) {
        loginService.login(request).enqueue(new Callback<ResponseModelV2<User>>() {

            @Override
            public void onResponse(Call<ResponseModelV2<User>> call, Response<ResponseModelV2<User>> response) {
                ResponseModelV2<User> body = response.body();
                // Retrofit gives a null body for a non-2xx status, so an HTTP error reaches the
                // caller as loginError with an empty message.
                if (body == null) {
                    callback.loginError("");
                    return;
                }
                Log.v("ResponseYba", "login response received");
                String error = body.getMessage();
                // A non-empty message means the server refused the login, even on a 2xx status.
                if (StringUtils.isNotEmpty(error)) {
                    callback.loginError(error);
                } else {
                    User user = body.getUser();

                    // RestServiceClient is re-pointed before the Authentication is built, so later
                    // requests go to these servers even when the constructor below throws.
                    restService.init(user.getServer().getMasterServer(), user.getServer().getMediaServer());

                    try {
                        authentication = new Authentication(user.getUsername(),
                                user.getSessionId(),
                                user.getOrganizationName(),
                                user.getRole(),
                                body.getToken(),
                                user.getFiloId());


                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(PreferenceNames.AUTH_USERNAME, authentication.getUsername());
                        // APP_ID holds "username:password" as Base64 without line breaks, with
                        // bytes taken in the platform default charset. For example, user ann with
                        // password pw encodes the six bytes of ann:pw. getCredentials and key()
                        // read this same key.
                        editor.putString(PreferenceNames.APP_ID,Base64.encodeToString((authentication.getUsername()+":"+request.getPassword()).getBytes(),Base64.NO_WRAP));
                        editor.putString(PreferenceNames.AUTH_SESSION, authentication.getSessionId());
                        editor.putString(PreferenceNames.AUTH_ORGNAME, authentication.getOrganizationName());
                        editor.putString(PreferenceNames.AUTH_ROLE, authentication.getRole());
                        editor.putString(PreferenceNames.AUTH_TOKEN, authentication.getToken());
                        editor.putString(PreferenceNames.AUTH_FILOID, authentication.getFiloId());
                        // apply writes in the background, so loginSuccess may run before the
                        // values reach disk; the static cache is already set, so getCredentials
                        // sees them at once.
                        editor.apply();
                        callback.loginSuccess(authentication);
                    } catch (AuthenticationException e) {
                        callback.loginError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModelV2<User>> call, Throwable t) {
                // Network and conversion failures pass no message to the caller, the same as a
                // null body.
                callback.loginError("");
            }
        });
    }

    @Override
    public void logout() {
        // Removes every key authenticate writes; RestServiceClient keeps the servers it was last
        // given.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PreferenceNames.AUTH_USERNAME);
        editor.remove(PreferenceNames.APP_ID);
        editor.remove(PreferenceNames.AUTH_SESSION);
        editor.remove(PreferenceNames.AUTH_ORGNAME);
        editor.remove(PreferenceNames.AUTH_ROLE);
        editor.remove(PreferenceNames.AUTH_TOKEN);
        editor.remove(PreferenceNames.AUTH_FILOID);
        editor.apply();
        authentication = null;
    }

    @Override
    public void check(final AuthCheckListener listener) {
        // A missing login and a failed or empty check both end in onCheckComplete(null), so the
        // listener cannot tell them apart.
        if (getCredentials() == null) {
            listener.onCheckComplete(null);
            return;
        }
        SessionRequest sessionRequest = new SessionRequest(getCredentials().getUsername(), getCredentials().getSessionId());
        iRestService.check(sessionRequest).enqueue(new retrofit2.Callback<ResponseModel<Servers>>() {

            @Override
            public void onResponse(Call<ResponseModel<Servers>> call, Response<ResponseModel<Servers>> response) {
                // Success needs both a body and a non-null ret. The listener then gets the static
                // cache, which is null if logout ran while the request was pending.
                if (response.body() != null && response.body().getRet() != null) {
                    Servers servers = response.body().getRet();
                    restService.init(servers.getMasterServer(), servers.getMediaServer());
                    listener.onCheckComplete(authentication);
                } else {
                    listener.onCheckComplete(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<Servers>> call, Throwable t) {
                listener.onCheckComplete(null);
            }
        });
    }

    @Override
    public String key() {
        // Unlike getCredentials, reads APP_ID with a null default, so a missing key gives null.
        return preferences.getString(PreferenceNames.APP_ID, null);
    }
}
