/*
 * Dagger module, pulling in ServiceModule, that supplies singleton Gson, impersonation and
 * OkHttpClient instances and builds each REST API interface with Retrofit. One shared OkHttpClient
 * carries every request. Its network interceptor stamps authorization and session headers, and its
 * status interceptor turns error responses into events and thrown errors. The authentication API
 * uses its own base URL and the underscore-naming Gson. The other APIs use the
 * back-end-for-front-end URL with RxJava 2 call adapters, and most of them go through one helper
 * whose Gson drops fields marked DeserializeOnly for that API's tag when serializing.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.Constants;
import com.symezo.frontlinemobile.Impersonation;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.model.AccessToken;
import com.symezo.frontlinemobile.model.BFFErrorThrowable;
import com.symezo.frontlinemobile.model.LoginProfile;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;
import com.symezo.frontlinemobile.service.API.AuthenticationAPI;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.API.GetStatusAPI;
import com.symezo.frontlinemobile.service.events.UnauthorizedEvent;
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;
import com.symezo.frontlinemobile.service.API.FeedbackAPI;
import com.symezo.frontlinemobile.service.API.InsightsAPI;
import com.symezo.frontlinemobile.service.API.JobulatorAPI;
import com.symezo.frontlinemobile.service.API.LoggingAPI;
import com.symezo.frontlinemobile.service.API.NotificationsAPI;
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;
import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;
import com.symezo.frontlinemobile.service.API.utils.DeserializeOnly;
import com.symezo.frontlinemobile.service.API.utils.UpdatesAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.cert.PinnedCertificates;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module(includes = ServiceModule.class)
public class APIModule {

    @Provides @Singleton
    protected Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Maps camelCase field names to lowercase underscore JSON keys, e.g. accessToken to
        // access_token; among the APIs built here, only AuthenticationAPI uses this instance.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides @Singleton
    protected IImpersonation provideImpersonation(){
        // This one instance is shared with the OkHttpClient interceptor, which asks it for the
        // access token to attach to each request.
        return new Impersonation();
    }

    @Provides @Singleton
    protected OkHttpClient provideOkHttpClient(final SessionStorageService sessionStorage, final HeaderIntermediary headerIntermediary, IImpersonation impersonation, CrashReportingService crashReportingService) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing; raising the level would print request and
        // response traffic.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Request.Builder builder1 = chain.request().newBuilder();
                    Request originalRequest = builder1.build();

                    Request.Builder requestBuilder = originalRequest.newBuilder();

                    // The impersonation object picks the token for this request from session
                    // storage; when it returns null, the request goes out without an Authorization
                    // header.
                    AccessToken accessToken = impersonation.getAccessToken(originalRequest, sessionStorage);

                    if (accessToken != null) {
                        // Built as type, space, token, e.g. type "Bearer" with token "abc" gives
                        // "Bearer abc".
                        String authString = accessToken.getTokenType() +" " +accessToken.getAccessToken();
                        // header() replaces the value a call already set, so a request carries one
                        // Authorization: the session's current token.
                        requestBuilder = requestBuilder.header("Authorization", authString);
                    }

                    // Session headers depend on a stored login profile: with no profile,
                    // AesopToken, Cookie and X-API-Version are all left off. Each token header is
                    // added only when its value is non-null, and addHeader appends rather than
                    // replaces.
                    LoginProfile profile = sessionStorage.getLoginProfile();
                    if (profile != null) {
                        String aesopToken = profile.getAesopToken();
                        String cookie = profile.getVeritimeToken();
                        if (aesopToken != null) {
                            requestBuilder = requestBuilder.addHeader("AesopToken", aesopToken);
                        }
                        if (cookie != null) {
                            requestBuilder = requestBuilder.addHeader("Cookie", cookie);
                        }

                        // Sent whenever a login profile exists, even when both tokens are null.
                        requestBuilder = requestBuilder.addHeader("X-API-Version", "2.0");
                    }

                    Request request = requestBuilder.build();
                    // HeaderIntermediary runs last, on the request that already carries the
                    // headers above, and the request it returns is the one sent.
                    Request finalRequest = headerIntermediary.addAllHeadersToRequest(request);



                    return chain.proceed(finalRequest);
                })
                .addInterceptor(loggingInterceptor)
                .connectTimeout(Constants.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Response response = null;
                    try {
                        response = chain.proceed(chain.request());
                        // A 503 posts ServiceUnavailableEvent and a 401 posts UnauthorizedEvent
                        // carrying the request URL; both statuses still go on to the non-2xx check
                        // below.
                        if (response.code() == 503){
                            EventBus.getDefault().post(new BaseActivity.ServiceUnavailableEvent());
                        }
                        if (response.code() == 401) {
                            EventBus.getDefault().post(new UnauthorizedEvent(chain.request().url().toString()));
                        }
                        // Any status outside 200 to 299, e.g. 404, is turned into an error by
                        // BFFErrorThrowable, with the crash reporting service, and that error is
                        // thrown.
                        if (response.code() < 200 || response.code() >= 300) {
                            throw BFFErrorThrowable.Companion.convertToBFFThrowable(response, crashReportingService);
                        }
                    } catch (IllegalStateException | UnknownHostException e){
                        EventBus.getDefault().post(new BaseActivity.ServiceUnavailableEvent());
                        if(response == null) {
                            throw e;
                        }
                    }
                    return response;
                })


                .build();
    }

    /**
     * Every provider here is a singleton, so each API interface is built once, when first
     * requested, and then shared.
     */
    @Provides
    @Singleton
    protected AuthenticationAPI provideRetrofitAuthentication(Gson gson, OkHttpClient client, ConfigService configService){
        // Unlike the other APIs, this one registers no RxJava call adapter, and its base URL comes
        // from getAuthenticationBaseURL.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(configService.getAuthenticationBaseURL())
                .client(client)
                .build().create(AuthenticationAPI.class);
    }

    @Provides
    @Singleton
    protected AbsenceAPI provideRetrofitForAbsences(OkHttpClient client, ConfigService configService) {
        // Built directly rather than through the helper, with a default Gson: no underscore naming
        // and no DeserializeOnly exclusion, so those fields are serialized like any other.
        return new Retrofit.Builder()
                .baseUrl(configService.getBackEndForFrontEndURL())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(AbsenceAPI.class);
    }

    @Provides
    @Singleton
    protected NotificationsAPI provideRetrofitForNotifications(OkHttpClient client, ConfigService configService) {
        // The tag string is matched exactly against DeserializeOnly tags, so fields meant to be
        // skipped for this API must carry "Notifications API" with its space.
        return provideRetrofitBackEndForFrontEnd(NotificationsAPI.class, "Notifications API", client, configService);
    }

    @Provides
    @Singleton
    protected JobulatorAPI provideRetrofitForJobulator(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(JobulatorAPI.class, "Jobulator API", client, configService);
    }

    @Provides
    @Singleton
    protected TimeEventAPI provideRetrofitForTimeEvents(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(TimeEventAPI.class, "TimeEventAPI", client, configService);
    }

    @Provides
    @Singleton
    protected TimeClockAPI provideRetrofitForTimeClock(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(TimeClockAPI.class, "TimeClockAPI", client, configService);
    }

    @Provides
    @Singleton
    protected TimeSheetsAPI provideRetrofitForTimesheets(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(TimeSheetsAPI.class, "TimeSheetsAPI", client, configService);
    }

    @Provides
    @Singleton
    protected FeedbackAPI provideRetrofitForFeedback(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(FeedbackAPI.class, "FeedbackAPI", client, configService);
    }

    @Provides
    @Singleton
    protected LoggingAPI provideRetrofitForLogging(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(LoggingAPI.class, "LoggingAPI", client, configService);
    }

    @Provides
    @Singleton
    protected ConfigurationAPI provideRetrofitForConfiguration(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(ConfigurationAPI.class, "ConfigurationAPI", client, configService);
    }

    @Provides
    @Singleton
    protected EmployeeCenterAPI provideRetrofitEmployeeCenter(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(EmployeeCenterAPI.class, "EmployeeCenterAPI", client, configService);
    }

    @Provides
    @Singleton
    protected UserProductsAPI provideRetrofitForUserProducts(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(UserProductsAPI.class, "UserProductsAPI", client, configService);
    }

    @Provides
    @Singleton
    protected UpdatesAPI provideRetrofitForUpdates(OkHttpClient client, ConfigService configService) {
        // This tag comes from the API's own companion TAG value rather than from a literal.
        return provideRetrofitBackEndForFrontEnd(UpdatesAPI.class, UpdatesAPI.Companion.getTAG(), client, configService);
    }

    @Provides
    @Singleton
    protected ProfessionalGrowthAPI provideRetrofitForProfessionalGrowth(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(ProfessionalGrowthAPI.class, "ProfessionalGrowthAPI", client, configService);
    }

    @Provides
    @Singleton
    protected InsightsAPI provideRetrofitForInsights(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(InsightsAPI.class, InsightsAPI.Companion.getTAG(), client, configService);
    }

    @Provides
    @Singleton
    protected GetStatusAPI provideRetrofitForGetStatus(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(GetStatusAPI.class, "GetStatusAPI", client, configService);
    }

    @Provides
    @Singleton
    protected DeviceAPI providesRetrofitForDevice(OkHttpClient client, ConfigService configService) {
        return provideRetrofitBackEndForFrontEnd(DeviceAPI.class, InsightsAPI.Companion.getTAG(), client, configService);
    }

    // Not using injected binding method for these
    private <T> T provideRetrofitBackEndForFrontEnd(Class<T> cls, final String tag, OkHttpClient client, ConfigService configService){
        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                DeserializeOnly deserializeOnlyTag = f.getAnnotation(DeserializeOnly.class);
                if (deserializeOnlyTag != null) {
                    String[] tags = deserializeOnlyTag.tags();
                    for (String currTag: tags) {
                        // The comparison is exact and case-sensitive, and one matching tag among
                        // several is enough to skip the field.
                        if (currTag.equals(tag)){
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Whole classes are never skipped; exclusion works field by field only.
                return false;
            }
        }).create();

        // Uses the back-end-for-front-end base URL and RxJava 2 adapters, so API methods can
        // return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(configService.getBackEndForFrontEndURL())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(cls);
    }

    private CertificatePinner generatePinnedCertificates() {
        CertificatePinner.Builder certBuilder = new CertificatePinner.Builder();
        for (String pinnedCert: PinnedCertificates.aesopCertificates) {
            certBuilder.add("*.sub-service.example", pinnedCert);
        }

        for (String pinnedCert: PinnedCertificates.frontlineEducationCertificates) {
            certBuilder.add("*.school-portal.example", pinnedCert);
        }

        for (String pinnedCert: PinnedCertificates.ssFrontlineEducationCertificates) {
            certBuilder.add("*.ss.school-portal.example", pinnedCert);
        }

        for (String pinnedCert: PinnedCertificates.qaCertificates) {
            certBuilder.add("*.qa-portal.example", pinnedCert);
        }

        return certBuilder.build();
    }
}
