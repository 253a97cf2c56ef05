/*
 * Shows received and sent videos in two swipeable tabs, building them only once storage read and
 * write access is held, and adds a banner ad when a connection is available. onCreate looks up the
 * views and sets up the toolbar. It then either builds the tabs at once or asks for the
 * permissions and builds them in onRequestPermissionsResult. The two setters take the
 * SelectClickInterface for the received and sent pages. The select-all and deselect labels forward
 * to the handler for the visible page and swap which label is shown. The ad view, when one was
 * created, is paused, resumed and destroyed along with the activity.
 */
package jn.app.hikecleaner.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import jn.app.hikecleaner.Adapter.ViewPagerAdapter;
import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.Fragment.RecievedVideoFragment;
import jn.app.hikecleaner.Fragment.SentVideoFragment;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;

public class VideoTabActivity extends AppCompatActivity{

    /**
     * Request code that onRequestPermissionsResult matches to recognise this storage request; any
     * int unique within the activity would work.
     */
    static final private int PERMISSIONS_REQUEST = 888;
    Toolbar toolbar;
    TextView toolbattitle;

    LinearLayout mainlinear;
    RelativeLayout add_layout;
    AdView adview;
    ViewPager viewPager;


    TextView selectalltext,deselecttext;
    /**
     * Set from outside through setrecivedinterface and setsendinterface; they receive the select
     * and deselect taps for page 0 (received) and page 1 (sent).
     */
    SelectClickInterface selectinterface,sendselectinterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Initialize and SetupToolbar, because both look up views
        // with findViewById and would get null otherwise.
        setContentView(R.layout.activity_video_tab);

        HikeApplication.logicmethod(VideoTabActivity.this);
        Initialize();

        SetupToolbar();
        // Runtime permissions exist from API 23 (M); below that, storage access is granted at
        // install, so the tabs are built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both read and write must already be granted to skip the prompt; if either is
            // missing, both are requested together.
            if(ActivityCompat.checkSelfPermission(VideoTabActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(VideoTabActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
            {

                SetTabAdapter();

            } else {

                // The answer arrives asynchronously in onRequestPermissionsResult with
                // PERMISSIONS_REQUEST, and the tabs are built there.
                ActivityCompat.requestPermissions(VideoTabActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
            }

        } else {

            SetTabAdapter();

        }
        // Listeners are attached even when the tabs are not built yet; viewPager stays null until
        // SetTabAdapter runs, so a tap before a grant does nothing.
        Setonclick();
    }
    private void Setonclick(){
       selectalltext.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Before a grant there are no tabs to select in.
               if(viewPager == null) {
                   return;
               }
               // Page index 0 is the received fragment and 1 the sent one, matching the order
               // setupViewPager adds them; any other index forwards nothing but still swaps the
               // labels.
               if(viewPager.getCurrentItem() == 0) {
                   selectinterface.SelectClick();
               } else if(viewPager.getCurrentItem() ==1) {
                   sendselectinterface.SelectClick();
               }
               // Only one of the two labels is visible at a time, so the visible one shows which
               // action the next tap performs.
               selectalltext.setVisibility(View.GONE);
               deselecttext.setVisibility(View.VISIBLE);
           }
       });

        deselecttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a grant there are no tabs to select in.
                if(viewPager == null) {
                    return;
                }
                if(viewPager.getCurrentItem() == 0) {
                    selectinterface.DeSelectClick();
                } else if(viewPager.getCurrentItem() ==1) {
                    sendselectinterface.DeSelectClick();
                }
                deselecttext.setVisibility(View.GONE);
                selectalltext.setVisibility(View.VISIBLE);
            }
        });
    }
    private void Initialize() {

        selectalltext = (TextView)findViewById(R.id.selectalltext);
        deselecttext = (TextView)findViewById(R.id.deselecttext);
        Constant.setFont(deselecttext, "robotolight.ttf");
        Constant.setFont(selectalltext, "robotolight.ttf");


        mainlinear = (LinearLayout) findViewById(R.id.mainlinear);
        add_layout = (RelativeLayout) findViewById(R.id.addlayout);

        // The banner is created and attached only when a connection is available; otherwise the
        // container is hidden and adview stays null, which is why the lifecycle methods check it.
        if (CheckinternetConnection.isConnectionAvailable(VideoTabActivity.this)) {
            adview = HikeApplication.getBanner_Addview(VideoTabActivity.this);
            add_layout.addView(adview);
        } else {
            add_layout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A SecurityException while building the tabs is printed instead of
                        // crashing the activity.
                        SetTabAdapter();
                    } catch (SecurityException e) {
                        System.out.println("SecurityException:\n" + e.toString());
                    }

                } else {
                    // On denial the tabs stay unbuilt; the snackbar is anchored on mainlinear and
                    // offers a way to grant the permission by hand.
                    Snackbar snackbar = Snackbar.make(mainlinear, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View snackbarView = snackbar.getView();

                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);

                    Constant.setFont(textView, "robotomedium.ttf");
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.setActionTextColor(getResources().getColor(R.color.white))
                            .setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent();
                                    // Opens this app's system details screen, identified by a
                                    // package: URI built from getPackageName, where the user can
                                    // enable storage access.
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);

                                }
                            });
                    snackbar.show();

                }
                return;

            }

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // adview is null when Initialize found no connection, so pause, resume and destroy are
        // skipped in that case.
        if (adview != null)
            adview.pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adview != null)
            adview.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview != null)
            adview.destroy();
    }


    private void SetupToolbar() {


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbattitle = (TextView) findViewById(R.id.appname);

        // The logo acts as a back button and simply closes the activity.
        findViewById(R.id.logoimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        Constant.setFont(toolbattitle, "robotomedium.ttf");
        setSupportActionBar(toolbar);


    }

    private void SetTabAdapter() {


        // Assigning viewPager here is what makes the select and deselect taps take effect.
        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, so it must run after the adapter is
        // set and before createTabIcons, whose getTabAt(0) and getTabAt(1) rely on those two tabs.
        tabLayout.setupWithViewPager(viewPager);
        // With a limit of 2, both pages stay alive off screen, so neither fragment is destroyed
        // when the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        createTabIcons(tabLayout);


    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the page index: received is 0 and sent is 1, and both the
        // click handlers and createTabIcons depend on that order.
        adapter.addFrag(new RecievedVideoFragment(VideoTabActivity.this), getResources().getString(R.string.receivedvideo));
        adapter.addFrag(new SentVideoFragment(VideoTabActivity.this), getResources().getString(R.string.sentvideo));
        viewPager.setAdapter(adapter);

    }

    private void createTabIcons(TabLayout tabLayout) {

        // Each tab gets its own inflated custom_tab view, whose title repeats the adapter's page
        // title string.
        TextView tabOne = (TextView) LayoutInflater.from(VideoTabActivity.this).inflate(R.layout.custom_tab, null);
        Constant.setFont(tabOne, "robotomedium.ttf");
        tabOne.setText(getResources().getString(R.string.receivedvideo));


        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(VideoTabActivity.this).inflate(R.layout.custom_tab, null);
        Constant.setFont(tabTwo, "robotomedium.ttf");
        tabTwo.setText(getResources().getString(R.string.sentvideo));


        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * Stores the handler used for page 0; it must be set before the first select or deselect tap
     * on that page.
     */
    public void setrecivedinterface(SelectClickInterface selectinterface) {
        this.selectinterface = selectinterface;
    }

    /**
     * Stores the handler used for page 1, under the same precondition as the received one.
     */
    public void setsendinterface(SelectClickInterface sendselectinterface) {
        this.sendselectinterface = sendselectinterface;
    }


}
