// Stand-in for the multi-image-selector library (me.nereo): lists the image files of the pictures folder and returns the chosen paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_SINGLE = "select_count_mode_single";
    static final String EXTRA_ORIGIN = "default_list";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 9);
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // Unlike the library, which queries the media store for images in every folder and shows
        // them as a thumbnail grid, this stub reads only the top level of the public pictures
        // folder, newest first, and lists bare file names as text rows.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setId(android.R.id.list);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (single) {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    finishWith(new ArrayList<>(Collections.singletonList(paths.get(position))));
                }
            });
        } else {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
            for (int i = 0; origin != null && i < paths.size(); i++) {
                list.setItemChecked(i, origin.contains(paths.get(i)));
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Past the limit this stub quietly unchecks the tapped row again, while the
                    // library shows a toast and leaves the selection as it was.
                    if (list.getCheckedItemCount() > count) {
                        list.setItemChecked(position, false);
                    }
                }
            });
            Button done = new Button(this);
            done.setText(android.R.string.ok);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> chosen = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < paths.size(); i++) {
                        if (checked.get(i)) {
                            chosen.add(paths.get(i));
                        }
                    }
                    finishWith(chosen);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<String> chosen) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, chosen));
        finish();
    }
}
