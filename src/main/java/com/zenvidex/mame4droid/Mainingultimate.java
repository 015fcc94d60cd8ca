package com.zenvidex.mame4droid;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game list. Lists the games of the "CAT" extra from the list for humans or, for the others, the
 * bt list: one game picked at random for CAT 200, every game without the extra. Game i of a game
 * list goes with ROM i of its ROM list.
 */
public class Mainingultimate extends AppCompatActivity {

    private static final int ALL_GAMES = -1;
    private static final int RANDOM_GAME = 200;

    public static String NATIVE_TEXT;
    public static String NATIVE_URL;
    public static String NATIVE_IMAGE;

    // The shown rows' ROMs in row order: Adapterultimate and GameDescrultimate read them by position.
    public static String[] ROMS = new String[500];

    RecyclerView recyclerView;
    Adapterultimate adapter;
    ArrayList<Song> songs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ultimate_downloaded);

        recyclerView = findViewById(R.id.songsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        songs = new ArrayList<>();

        int cat = getIntent().getIntExtra("CAT", ALL_GAMES);
        if (Homeultimate.HUM) {
            extractGamesJson(Downloadedultimate.JSON_URL, Downloadedultimate.JSON_URL_ROMS, cat);
        } else {
            extractGamesJson(Downloadedultimate.JSON_URL_BT, Downloadedultimate.JSON_URL_ROMS_BT, cat);
        }
        extractNativeAdsJson();
    }

    // Reads the ROM list, then the game list, and shows the games of the category.
    public void extractGamesJson(String gamesUrl, String romsUrl, int cat) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "onErrorResponse: " + error.getMessage());
            }
        };
        JsonArrayRequest romsRequest = new JsonArrayRequest(Request.Method.GET, romsUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray roms) {
                        requestQueue.add(new JsonArrayRequest(Request.Method.GET, gamesUrl, null,
                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray games) {
                                        showGames(games, roms, cat);
                                    }
                                }, errorListener));
                    }
                }, errorListener);
        requestQueue.add(romsRequest);
    }

    private void showGames(JSONArray games, JSONArray roms, int cat) {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            if (cat == ALL_GAMES || cat == RANDOM_GAME || (game != null && game.optInt("cat", ALL_GAMES) == cat)) {
                indexes.add(i);
            }
        }
        if (cat == RANDOM_GAME && !indexes.isEmpty()) {
            int picked = indexes.get(new Random().nextInt(indexes.size()));
            indexes.clear();
            indexes.add(picked);
        }

        ArrayList<String> rowRoms = new ArrayList<>();
        for (int i : indexes) {
            // An entry that can't be read is skipped along with its ROM, so rows and ROMs stay paired.
            try {
                JSONObject jsonObject = games.getJSONObject(i);
                Song song = Song.fromJson(jsonObject);
                String rom = roms.getJSONObject(i).getString("rom");
                songs.add(song);
                rowRoms.add(rom);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ROMS = rowRoms.toArray(new String[0]);
        adapter = new Adapterultimate(getApplicationContext(), songs);
        recyclerView.setAdapter(adapter);
    }

    // The native ad that the game screen shows to humans.
    public void extractNativeAdsJson() {
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, Downloadedultimate.JSON_URL_ADS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NATIVE_TEXT = response.optString("text");
                        NATIVE_URL = response.optString("url");
                        NATIVE_IMAGE = response.optString("image");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "onErrorResponse: " + error.getMessage());
            }
        }));
    }
}
