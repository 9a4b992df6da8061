/*
 * Reads video rows from MediaStore through a ContentResolver and shows each as one text row in a
 * RecyclerView. onCreateView ties the list to the parallel ids and titles lists. onResume checks
 * the storage permission and calls load(), which runs query(), drops repeated ids and refreshes
 * the adapter. Subclasses change what is listed by overriding query() and what a tap does by
 * overriding open(). load() must run after onCreateView, because it uses list.
 */
package coin.vidplayer.popupvideo.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import coin.vidplayer.popupvideo.ItemClickSupport;
import coin.vidplayer.popupvideo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The videos of one folder (BUCKET_ID), one row each with its title; a tap opens the video. The
 * other video screens are forms of this one that list other rows.
 */
public class TrackListFragment extends Fragment {
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String ARG_BUCKET_ID = "bucket_id";

    /**
     * Parallel lists: ids.get(i) belongs to titles.get(i), and only load() refills them.
     */
    final ArrayList<Long> ids = new ArrayList<>();
    final ArrayList<String> titles = new ArrayList<>();
    RecyclerView list;
    EditText searchField;

    /**
     * The default query() reads this argument, so it needs an instance made here.
     */
    public static TrackListFragment newInstance(long id) {
        TrackListFragment fragment = new TrackListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_BUCKET_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_list, container, false);
        searchField = (EditText) view.findViewById(R.id.search);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return titles.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles.get(position));
            }
        });
        // A row tap goes to open(position), which subclasses can override.
        ItemClickSupport.from(list).itemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                open(position);
            }
        };
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume also refreshes the list when the user comes back from another
        // screen.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            // The list loads when the screen resumes after the answer.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /** Lists the rows of query(); an id that stands on several rows (a folder's) is listed once. */
    final void load() {
        // LinkedHashMap keeps the cursor's title order and the first title seen for each id.
        Map<Long, String> rows = new LinkedHashMap<>();
        Cursor cursor = query();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // For example, a folder holding videos B and A gives two rows with the same bucket
                // id; only the first row's name is kept, so the folder appears once.
                if (!rows.containsKey(cursor.getLong(0))) {
                    rows.put(cursor.getLong(0), cursor.getString(1));
                }
            }
            // The cursor is closed as soon as it has been read; the lists keep the values.
            cursor.close();
        }
        ids.clear();
        ids.addAll(rows.keySet());
        titles.clear();
        titles.addAll(rows.values());
        // Redraws every row, since both the count and the order can change.
        list.getAdapter().notifyDataSetChanged();
    }

    /** The rows to list, or null for none. */
    Cursor query() {
        // Selects only videos in the bucket passed to newInstance; the id goes in as a bound
        // argument string.
        return query(MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.BUCKET_ID + " = ?", String.valueOf(getArguments().getLong(ARG_BUCKET_ID)));
    }

    /** The videos that match, as rows of an id and a title, ordered by the title. */
    final Cursor query(String idColumn, String titleColumn, String selection, String... selectionArgs) {
        // The projection puts the id at index 0 and the title at index 1, which are the positions
        // load() reads; rows are sorted by the title column.
        return getContext().getContentResolver().query(VIDEOS, new String[]{idColumn, titleColumn},
                selection, selectionArgs, titleColumn);
    }

    /** Opens the video on the row. */
    void open(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(VIDEOS, ids.get(position)), "video/*");
        startActivity(intent);
    }
}
