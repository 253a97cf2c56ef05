/*
 * Lists sticker image files from storage in a three-column grid and lets the user clear all
 * selections, select all, delete the selected files after a confirmation dialog, or open one
 * sticker to preview and delete it. Selection lives in the adapter as a HashMap from list position
 * to Boolean, and every reload of stickerlist comes with a fresh map of the same size. On API 23
 * and up, each storage action first checks read and write permission. If either is missing, it
 * requests both under code 100, 103 or 104, and onRequestPermissionsResult uses that code to
 * resume the action. After each deletion the file counts, the list and the selection are rebuilt,
 * and ShowMemoryActivity.updatedata() is called.
 */
package jn.app.hikecleaner.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Adapter.AdapterForRecievedImages;
import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * Implements ImageClickInterface so the adapter can call OnItemClick when a grid cell is tapped;
 * SetAdapter registers this activity through setinterface.
 */
public class StickerActivity extends AppCompatActivity implements ImageClickInterface{

    RecyclerView recyclerView;
    /**
     * Current storage snapshot; selection keys in the adapter map index into this list, so it and
     * the map are always replaced together.
     */
    ArrayList<Uri> stickerlist;
    Toolbar toolbar;
    TextView nooffiles,totalfiles,selectalltext,deselecttext;
    RelativeLayout nodata;
    TextView toolbattitle;
    /**
     * Assigned only in SetAdapter, that is, after a load that found at least one file; until then
     * it stays null.
     */
    AdapterForRecievedImages adapter;
    ImageView deletebtn;
    RelativeLayout buttonlayout;
    RelativeLayout add_layout;
    /**
     * Stays null when there was no connection in Initialize, which is why the lifecycle overrides
     * test it before use.
     */
    AdView adview;
    RelativeLayout middlelayout;

    SwipeRefreshLayout swipeContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        HikeApplication.logicmethod(this);
        // Must run before GetData, because GetData toggles buttonlayout, recyclerView and nodata
        // and stops swipeContainer, all of which Initialize looks up.
        Initialize();

        SetupToolbar();

        SetFont();

        GetData();

        // A pull-to-refresh runs GetData again; when files exist, SetAdapter builds a new adapter
        // with an all-false map, so a refresh also clears any current selection.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetData();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);


        Setonclick();
    }

    /**
     * Treats a null result and an empty list the same way: the buttons and grid are hidden and the
     * empty view is shown. In either case the refresh spinner is stopped at the end, which covers
     * both the first load from onCreate and later swipe refreshes.
     */
    private void GetData() {
        stickerlist = Library.GetAllStickerFromStorage();
        if (stickerlist!=null){
            if (stickerlist.size() != 0) {

                SetAdapter();

            } else {
                buttonlayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
        else{
            buttonlayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        swipeContainer.setRefreshing(false);
    }

    /**
     * The three handlers share one gate. On Marshmallow and up, both READ and WRITE external
     * storage must already be granted, or both are requested under the handler's own code (104
     * deselect, 103 select all, 100 delete). Below Marshmallow there are no runtime permissions,
     * so the action runs at once.
     */
    private void Setonclick() {



        // Toggles between the two labels: after clearing, only "select all" stays visible, and the
        // select handler below does the reverse.
        deselecttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                        DeselectAllclick();
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    }
                    else{
                        ActivityCompat.requestPermissions(StickerActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},104);
                    }
                }
                else
                {
                    DeselectAllclick();
                    deselecttext.setVisibility(View.GONE);
                    selectalltext.setVisibility(View.VISIBLE);
                }

            }
        });

        selectalltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                        SelectAllclick();
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    }
                    else{
                        ActivityCompat.requestPermissions(StickerActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},103);
                    }
                }
                else
                {
                    SelectAllclick();
                    selectalltext.setVisibility(View.GONE);
                    deselecttext.setVisibility(View.VISIBLE);
                }

            }
        });

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                        Deleteclick();
                    }
                    else{
                        ActivityCompat.requestPermissions(StickerActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                    }
                }
                else
                {
                    Deleteclick();
                }
            }
        });
    }

    /**
     * Walks the adapter's selection map and turns every entry marked true into a File built from
     * the Uri path at that position. For example, with five stickers and a map of {0:true,
     * 1:false, 3:true}, the files at positions 0 and 3 are collected and the dialog flow reports
     * "2". If nothing is selected, it shows an error snackbar instead of a dialog.
     */
    private void Deleteclick() {

        final ArrayList<File> fileToDelete = new ArrayList<>();

        HashMap<Integer, Boolean> hashMap = adapter.gethashmap();
        // When the adapter returns no map, the method does nothing: no dialog and no snackbar.
        if (hashMap!=null){

            for (Map.Entry<Integer, Boolean> entry: hashMap.entrySet()){
                if(entry.getValue()){
                    // Selection keys are positions in stickerlist, so the map must be
                    // rebuilt whenever that list is reloaded; a stale key can point at a different
                    // file or past the end of the list.
                    File file = new File(stickerlist.get(entry.getKey()).getPath());
                    fileToDelete.add(file);
                }
            }

            if (fileToDelete.size()>0){

                // Captured before the dialog opens, so the snackbar reports how many files were
                // selected for deletion; the boolean returned by each File.delete is not used.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());

                final Dialog dialog = new Dialog(StickerActivity.this, R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                // A tap outside the dialog does not close it; the user has to choose cancel or OK.
                dialog.setCanceledOnTouchOutside(false);

                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);


                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                Constant.setFont(titletext,"robotomedium.ttf");
                Constant.setFont(messagetext,"robotolight.ttf");
                Constant.setFont(canceltext,"robotomedium.ttf");
                Constant.setFont(oktext,"robotomedium.ttf");

                // Only the message text is set from resources; the title keeps whatever the layout
                // defines.
                messagetext.setText(getResources().getString(R.string.deletestickertitle1));

                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed first; the deletion and reload that follow run on
                        // the UI thread inside this click.
                        dialog.dismiss();



                        for (File file : fileToDelete) {
                            file.delete();
                        }


                    // Settext queries Library again, so the counts shown reflect storage after the
                    // deletes rather than the old list.
                    Settext();

                        // The list is reloaded and the existing adapter is updated in place
                        // through sethashmap and setlist, followed by notifyDataSetChanged, so
                        // every cell is rebound against the new positions with nothing selected.
                        stickerlist = Library.GetAllStickerFromStorage();
                        HashMap<Integer, Boolean> newhashmap = new HashMap<Integer, Boolean>();

                        for (int i = 0 ; i< stickerlist.size(); i++){
                            newhashmap.put(i,false);
                        }

                        adapter.sethashmap(newhashmap);
                        adapter.setlist(stickerlist);
                        adapter.notifyDataSetChanged();
                        // The count string was fixed when the dialog opened, so it matches the
                        // number of selected files.
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));

                        // The same static call follows the single-file deletion in OnItemClick.
                        ShowMemoryActivity.updatedata();

                    }
                });

                dialog.show();
            }
            else{
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
        }
    }
    /**
     * Matches each request code to the action that asked for permission: 100 resumes delete, 103
     * select all, 104 deselect all. Only grantResults[0], the READ result because READ is listed
     * first in every request, decides the outcome, and an empty result array counts as a denial. A
     * denial shows a long snackbar whose "Setting" action opens this app's system details page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode){
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A SecurityException from the resumed action is caught and printed to
                    // standard output, so the activity keeps running.
                    try {
                        Deleteclick();
                    }catch (SecurityException e){
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                } else {


                    // Built inline instead of through Showsnackbar because this snackbar needs an
                    // action button.
                    Snackbar snackbar = Snackbar.make(middlelayout, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    final TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(textView,"robotomedium.ttf");

                    textView.setTextColor(getResources().getColor(R.color.white));

                    snackbar.setActionTextColor(getResources().getColor(R.color.white));
                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:<name>" Uri points ACTION_APPLICATION_DETAILS_SETTINGS
                            // at this app's own details page, where permissions can be switched
                            // on.
                            final Uri uri =
                                    Uri.fromParts("package", StickerActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    snackbar.show();


                }
                // Cases 100 and 103 leave the switch by break and return, and 104 is the last
                // case, so the three paths end the same way.
                break;
            }

            case 103:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        SelectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    }catch (SecurityException e){
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                } else {


                    Snackbar snackbar = Snackbar.make(middlelayout, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    final TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(textView,"robotomedium.ttf");

                    textView.setTextColor(getResources().getColor(R.color.white));

                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri =
                                    Uri.fromParts("package", StickerActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    snackbar.show();


                }
                return;

            }
            case 104:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        DeselectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    }catch (SecurityException e){
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                } else {


                    Snackbar snackbar = Snackbar.make(middlelayout, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    final TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    Constant.setFont(textView,"robotomedium.ttf");

                    textView.setTextColor(getResources().getColor(R.color.white));

                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri =
                                    Uri.fromParts("package", StickerActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    snackbar.show();


                }
            }

        }
    }

    /**
     * Shared styling for plain messages: a long snackbar anchored on middlelayout, with the
     * primary-colour background and white Roboto Medium text.
     */
    private void Showsnackbar(String value){

        Snackbar snackbar = Snackbar.make(middlelayout, value, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // snackbar_text is the support design library's id for the snackbar's inner TextView,
        // which is looked up so its font and colour can be changed.
        final TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        Constant.setFont(textView,"robotomedium.ttf");

        textView.setTextColor(getResources().getColor(R.color.white));

        snackbar.show();
    }

    /**
     * Builds a map with one false entry per list position and passes it to the adapter through
     * selectall; for three stickers that gives {0:false, 1:false, 2:false}. A null or empty list
     * skips the call, so the adapter is only used when a load has found files.
     */
    private void DeselectAllclick() {
        if (stickerlist!=null){
            if (stickerlist.size()>0){
                HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
                for (int i = 0; i<stickerlist.size(); i++){
                    hashMap.put(i,false);
                }
                adapter.selectall(hashMap);

            }
        }
    }

    /**
     * Same as DeselectAllclick but with every position set to true, so for three stickers {0:true,
     * 1:true, 2:true} is passed to selectall.
     */
    private void SelectAllclick() {
        if (stickerlist!=null){
            if (stickerlist.size()>0){
                HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
                for (int i = 0; i<stickerlist.size(); i++){
                    hashMap.put(i,true);
                }
                adapter.selectall(hashMap);

            }
        }
    }

    private void SetFont() {
        Constant.setFont(nooffiles,"robotolight.ttf");
        Constant.setFont(totalfiles,"robotolight.ttf");
    }

    /**
     * Binds the views used everywhere else. The banner ad is created and added only if a
     * connection is available at this moment; otherwise its container is hidden and adview stays
     * null for the life of the activity. Settext runs here so the counts appear even when the list
     * turns out to be empty.
     */
    private void Initialize() {
        recyclerView = (RecyclerView) findViewById(R.id.imagelist);
        nooffiles = (TextView) findViewById(R.id.nooffiletext);
        totalfiles = (TextView) findViewById(R.id.totalsizetext);
        selectalltext = (TextView) findViewById(R.id.selectalltext);
        deselecttext = (TextView) findViewById(R.id.deselecttext);
        nodata = (RelativeLayout) findViewById(R.id.nodatarelative);
        deletebtn = (ImageView) findViewById(R.id.menu_delete);
        buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
        add_layout = (RelativeLayout) findViewById(R.id.addlayout);
        middlelayout = (RelativeLayout) findViewById(R.id.middlelayout);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        if (CheckinternetConnection.isConnectionAvailable(this)){
            adview = HikeApplication.getBanner_Addview(this);
            add_layout.addView(adview);
        }
        else{
            add_layout.setVisibility(View.GONE);
        }

        Settext();

        Constant.setFont(selectalltext,"robotolight.ttf");
        Constant.setFont(deselecttext,"robotolight.ttf");

    }

    /**
     * Pauses, resumes and destroys the banner along with the activity, and only when a banner was
     * created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adview!=null){
            adview.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adview!=null){
            adview.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview!=null){
            adview.destroy();
        }
    }

    /**
     * The file count and total size come from their own Library calls, not from stickerlist, and
     * are appended to the label strings as returned.
     */
    private void Settext(){
        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetAllStickerFile());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetAllStickerSize());
    }

    /**
     * Each call replaces the grid's layout manager and adapter. The new selection map has one
     * false key for every position from 0 to size minus 1, matching the list passed to the
     * adapter.
     */
    private void SetAdapter() {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Three columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on adapter contents, so data
        // changes need no relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
        for (int i = 0 ; i< stickerlist.size(); i++){
            hashMap.put(i,false);
        }

        adapter = new AdapterForRecievedImages(StickerActivity.this, stickerlist, hashMap);
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        Settext();
    }


    /**
     * The logo image acts as the back control by finishing the activity; the toolbar becomes the
     * support action bar only after the title font is set.
     */
    private void SetupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbattitle = (TextView) findViewById(R.id.appname);

        ImageView backtoolbar = (ImageView) findViewById(R.id.logoimage);

        backtoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Constant.setFont(toolbattitle,"robotomedium.ttf");
        setSupportActionBar(toolbar);
    }

    /**
     * Called by the adapter with the tapped position and file Uri. It opens a preview dialog where
     * delete removes just that file, then reloads the list, selection and counts the same way as
     * the bulk delete. Unlike the bulk path, this one runs without a permission check.
     */
    @Override
    public void OnItemClick(final int pos,final Uri imagepath) {

        final Dialog dialog = new Dialog(StickerActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.show_iamge_dialog);
        dialog.setCanceledOnTouchOutside(false);

        TextView deletetext = (TextView) dialog.findViewById(R.id.deleettext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.image_item);

        Constant.setFont(deletetext,"robotomedium.ttf");
        Constant.setFont(canceltext,"robotomedium.ttf");

        // Glide loads the file asynchronously into the dialog; if loading fails, a plain white
        // drawable is shown instead.
        Glide.with(StickerActivity.this)
                .load(imagepath)
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(imageview);

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The File is rebuilt from the Uri's path, matching how Deleteclick turns list
                // entries into files.
                File file = new File(imagepath.getPath());
                file.delete();
                Settext();

                // The whole list is reloaded rather than one entry removed, so positions are
                // renumbered and the new all-false map is sized to the reloaded list.
                stickerlist = Library.GetAllStickerFromStorage();
                HashMap<Integer, Boolean> newhashmap = new HashMap<Integer, Boolean>();

                for (int i = 0 ; i< stickerlist.size(); i++){
                    newhashmap.put(i,false);
                }

                adapter.sethashmap(newhashmap);
                adapter.setlist(stickerlist);
                adapter.notifyDataSetChanged();
                Showsnackbar(getResources().getString(R.string.stickerdeleted));

                ShowMemoryActivity.updatedata();
            }
        });

        dialog.show();
    }
}
