package com.zenvidex.mame4droid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Launcher. Reads the settings from the content server into the static fields that every screen
 * reads, then opens Homeultimate. When the settings can't be read, Home opens with the defaults:
 * Google ads and no promo dialog.
 */
public class Splashingultimate extends AppCompatActivity {

    private static String JSON_URL_SETTINGS = "http://content.example/jsondata/arcade/settings.json";

    // false selects the Google ads SDK, true IronSource.
    public static boolean VERIF_ADS_NETWORK = false;
    public static boolean ADS = false;
    // Turns Home's promo dialog on; the Strings below fill it.
    public static boolean DLG_ADS = false;
    public static String tvInstall, tvLater, rtvRate, tvDescriptionDialog, tvTittle, ivViewDlg, tvUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashultimate);

        JsonObjectRequest settingsRequest = new JsonObjectRequest(Request.Method.GET, JSON_URL_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing key keeps its default.
                        VERIF_ADS_NETWORK = response.optBoolean("VERIF_ADS_NETWORK", VERIF_ADS_NETWORK);
                        ADS = response.optBoolean("ADS", ADS);
                        DLG_ADS = response.optBoolean("DLG_ADS", DLG_ADS);
                        tvInstall = response.optString("tvInstall");
                        tvLater = response.optString("tvLater");
                        rtvRate = response.optString("rtvRate");
                        tvDescriptionDialog = response.optString("tvDescriptionDialog");
                        tvTittle = response.optString("tvTittle");
                        ivViewDlg = response.optString("ivViewDlg");
                        tvUrl = response.optString("tvUrl");
                        openHome();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "onErrorResponse: " + error.getMessage());
                openHome();
            }
        });
        Volley.newRequestQueue(this).add(settingsRequest);
    }

    private void openHome() {
        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
        finish();
    }
}
