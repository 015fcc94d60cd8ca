/*
 * Shows a list of the games whose ROM file is already on external storage. onCreate opens the
 * "MyPref" preferences, sets the layout and calls extractRomsJson with the ROM-list address. Its
 * response fills ROMS. For each entry that checkRoms finds on disk, it queues a second fetch of
 * the game-info array and reads the object at the same index. Each second response appends a Song,
 * stores that ROM in DOWNLOADED_ROMS at the new row's position, publishes the array as
 * Mainingultimate.ROMS and rebuilds the adapter.
 */
package com.zenvidex.mame4droid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloadedultimate extends AppCompatActivity {

    /**
     * Game-info array; entries are read by the same index as the matching entry in the ROM list.
     */
    static String JSON_URL = "http://content.example/jsondata/arcade/hum/gameinfo.json";


    static String JSON_URL_BT = "http://content.example/jsondata/arcade/bt/gameinfobt.json";
    static String JSON_URL_ROMS_BT = "http://content.example/jsondata/arcade/bt/romsbt.json";

    /**
     * ROM list; each object supplies a "rom" file name that is checked on disk.
     */
    static String JSON_URL_ROMS ="http://content.example/jsondata/arcade/hum/romzip.json";
    static String JSON_URL_ADS ="http://content.example/jsondata/arcade/hum/nativeads/native.json";


    public static String NATIVE_TEXT;
    public static String NATIVE_URL;
    public static String LIVE_URL;
    public static String NATIVE_IMAGE;


    RecyclerView recyclerView;
    Adapterultimate adapter;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * Replaced by an array sized to the ROM-list response once it arrives.
     */
    public static String[] ROMS = new String[500];
    public static Boolean DOWNLOADED_LIST = false;
    public static int POSITION;

    public static String SHOP_URL;

    ArrayList<Song> songs;
    private static  int GAME_INDEX[];


    /**
     * Folder under the external storage root whose "roms" subfolder is searched.
     */
    String mameFolder = "ARCADE GAMES KOMBAT 2";

    public static String[] ROMS_BT;
    /**
     * Indexed by list row, so row n of the adapter pairs with DOWNLOADED_ROMS[n].
     */
    public static String[] DOWNLOADED_ROMS = new String[500];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp= getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=sp.edit();
        setContentView(R.layout.ultimate_downloaded);
        extractRomsJson(JSON_URL_ROMS);


        // Volley delivers responses on the main thread after onCreate returns, so recyclerView and
        // songs are set before any callback reads them.
        recyclerView = findViewById(R.id.songsList);
        songs = new ArrayList<>();

    }


    // Lists the games whose ROM file is present in the local roms folder.
    public void extractRomsJson(String extracted_url) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, extracted_url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Indices here line up with the game-info array, so entry i of both arrays
                        // describes the same game.
                        ROMS = new String[response.length()];

                        for(int i=0;i<response.length();i++){
                            try {
                                JSONObject jsonObject= response.getJSONObject(i);
                                ROMS[i] = jsonObject.getString("rom");
                                if(checkRoms(ROMS[i],mameFolder)==1){
                                    // The anonymous listener can only capture an effectively final
                                    // copy of the loop index.
                                    final int finalI = i;
                                    JsonArrayRequest jsonArrayRequest1 = new JsonArrayRequest(Request.Method.GET, JSON_URL, null,
                                            new Response.Listener<JSONArray>() {
                                                @Override
                                                public void onResponse(JSONArray response) {
                                                    try {
                                                        // If the game-info array is shorter than the ROM
                                                        // list, this throws, the exception is caught and no
                                                        // row is added.
                                                        JSONObject jsonObject = response.getJSONObject(finalI);
                                                        Song song = Song.fromJson(jsonObject);
                                                        // Requests finish in any order, so each row's ROM is
                                                        // kept beside it, and the screens that read
                                                        // Mainingultimate.ROMS by row position get these.
                                                        DOWNLOADED_ROMS[songs.size()] = ROMS[finalI];
                                                        songs.add(song);
                                                        Mainingultimate.ROMS = DOWNLOADED_ROMS;
                                                        // A new adapter is set after each arriving game, so
                                                        // the list grows one row per response.
                                                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                                        adapter = new Adapterultimate(getApplicationContext(), songs);
                                                        recyclerView.setAdapter(adapter);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            },new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A failed info fetch only logs, and that game is left
                                            // out of the list.
                                            Log.d("tag", "onErrorResponse: "+error.getMessage());
                                        }
                                    });

                                    // One queue for the screen, not a new one per ROM.
                                    requestQueue.add(jsonArrayRequest1);

                                }
                            } catch (JSONException e) {
                                // A malformed ROM entry is skipped and the loop goes on to the
                                // next one.
                                e.printStackTrace();
                            }
                        }

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the ROM list fails, nothing is queued and the list stays empty.
                Log.d("tag", "onErrorResponse: "+error.getMessage());
            }
        });

        requestQueue.add(jsonArrayRequest);
    }




    public int checkRoms(String rom,String folder){
        // For example, rom "a.zip" in the default folder resolves to <external root>/ARCADE GAMES
        // KOMBAT 2/roms/a.zip.
        File game = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+folder+"/roms/"+rom);

        boolean exists = game.exists();

        // Returns 1 when the file exists and 0 otherwise, and the caller compares against 1.
        int check;
        if(exists){
            check=1;

        }else{
            check=0;
        }

        return check;
    }

    private void extractSongs(String extracted_url,int position){
    }

}
