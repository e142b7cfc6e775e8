/*
 * onCreate lays out readGroups' result as a plain vertical list of group headers and tappable
 * filter rows. A tap runs applyFilter, which copies that filter's asset files into a folder under
 * FilterAdapter's shop directory, notifies local receivers synchronously, and closes the screen
 * with the name as result. selectedFilterName is static, so the last choice stays readable after
 * the activity finishes.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import camera.one.s20.camera.R;

import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterGroupData;
import com.camera.function.main.ui.FilterAdapter;

import app.helper.io.file.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The filter shop (request 3 of the main screen): lists the filter groups of the asset
 * filter_shop.json; a tapped filter is installed from the assets filter_shop/<name>/ where the
 * filter strip reads it, the strip is told (all_download_successful), and the filter is returned
 * as result 1 with the extra apply_filter.
 */
public class FilterShopActivity extends AppCompatActivity {
    /** The filter last chosen here. */
    public static String selectedFilterName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop);
        LinearLayout list = findViewById(R.id.filter_group_list);
        try {
            for (JsonFilterData group : readGroups(this)) {
                TextView title = new TextView(this);
                // The count is filterGroupSubClassAmount, which readGroups sets from the parsed
                // list's size; a group of three filters reads "<class> (3)".
                title.setText(group.filterGroupClass + " (" + group.filterGroupSubClassAmount + ")");
                title.setPadding(24, 32, 24, 8);
                list.addView(title);
                for (JsonFilterGroupData filter : group.filterGroupSubClass) {
                    TextView item = new TextView(this);
                    item.setText(filter.filterName);
                    item.setPadding(48, 24, 24, 24);
                    // Each lambda captures its own row's filter, so every row applies the name it
                    // displays.
                    item.setOnClickListener(v -> applyFilter(filter.filterName));
                    list.addView(item);
                }
            }
        } catch (Exception ex) {
            // Any failure reading or parsing the asset closes the screen instead of leaving a
            // partial list.
            finish();
        }
    }

    public void applyFilter(String filterName) {
        selectedFilterName = filterName;
        try {
            for (String file : getAssets().list("filter_shop/" + filterName)) {
                StreamUtils.copyToFile(new File(new File(FilterAdapter.getShopDir(this), filterName), file).getPath(),
                        getAssets().open("filter_shop/" + filterName + "/" + file));
            }
        } catch (IOException e) {
        }
        // sendBroadcastSync runs the matching local receivers before returning, so they have
        // reacted to the new files before the result is set and the screen closes.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(new Intent("all_download_successful"));
        setResult(1, new Intent().putExtra("apply_filter", filterName));
        finish();
        // Called after finish, it sets no enter animation for the screen beneath and activity_out
        // for this one leaving.
        overridePendingTransition(0, R.anim.activity_out);
    }

    /**
     * Buffers the whole asset, decodes it as UTF-8 and parses a JSON array of groups, each with
     * filterGroupClass and a filterGroupSubClass array of objects holding filterName; a missing
     * key throws JSONException to the caller.
     */
    public static ArrayList<JsonFilterData> readGroups(Context context) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open("filter_shop.json")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONArray groups = new JSONArray(bytes.toString("UTF-8"));
        ArrayList<JsonFilterData> result = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject json = groups.getJSONObject(i);
            JsonFilterData group = new JsonFilterData();
            group.filterGroupClass = json.getString("filterGroupClass");
            group.filterGroupSubClass = new ArrayList<>();
            JSONArray filters = json.getJSONArray("filterGroupSubClass");
            for (int j = 0; j < filters.length(); j++) {
                JsonFilterGroupData filter = new JsonFilterGroupData();
                filter.filterName = filters.getJSONObject(j).getString("filterName");
                group.filterGroupSubClass.add(filter);
            }
            group.filterGroupSubClassAmount = group.filterGroupSubClass.size();
            result.add(group);
        }
        return result;
    }
}
