/*
 * Builds a two-page tab screen for images once storage read and write access are held, requesting
 * them on Android M and later and building at once on older versions. The two setters store the
 * select handlers for pages 0 and 1, and the Select all and Deselect labels hand each tap to the
 * handler of the visible page. A banner ad is added only when a connection is reported at start;
 * its pause, resume and destroy track the activity's lifecycle.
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
import jn.app.hikecleaner.Fragment.ReceivedImagesFragment;
import jn.app.hikecleaner.Fragment.SentImagesFragment;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;

/**
 * Screen with two image tabs, received at page 0 and sent at page 1, with select-all and deselect
 * toggles that forward to whichever tab is showing.
 */
public class ImagesGridActivity extends AppCompatActivity{

    /**
     * Request code for the storage request; onRequestPermissionsResult reacts only to this code.
     */
    static final private int PERMISSIONS_REQUEST = 888;
    Toolbar toolbar;
    TextView toolbattitle;

    LinearLayout mainlinear;
    RelativeLayout add_layout;
    AdView adview;
    /**
     * Null until SetTabAdapter builds the tabs after storage access is held; the label handlers
     * return early while it is null.
     */
    ViewPager viewPager;

    TextView selectalltext,deselecttext;
    /**
     * Handlers for page 0 (received) and page 1 (sent), set through setinterface and
     * setSendinterface; a label tap calls only the one for the current page.
     */
    SelectClickInterface selectinterface,sendselectinterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before Initialize and SetupToolbar, since both find their views in this layout.
        setContentView(R.layout.activity_images_grid);

        HikeApplication.logicmethod(ImagesGridActivity.this);
        Initialize();

        SetupToolbar();
        // Below Android M storage access is granted at install, so the tabs are built immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Tabs are built now only if both read and write are held; if not, both are requested
            // and building waits for the result callback.
            if(ActivityCompat.checkSelfPermission(ImagesGridActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ImagesGridActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
            {

                SetTabAdapter();

            } else {

                ActivityCompat.requestPermissions(ImagesGridActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
            }

        } else {

            SetTabAdapter();

        }
        // Runs whether or not the tabs exist yet, which is why both handlers check viewPager for
        // null.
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
               // Page 0 is received images and page 1 sent images, following the order in
               // setupViewPager.
               if(viewPager.getCurrentItem() == 0) {
                   selectinterface.SelectClick();
               } else if(viewPager.getCurrentItem() ==1) {
                   sendselectinterface.SelectClick();
               }
               // The labels are one pair for both tabs: Select all on page 0, then switching to
               // page 1, leaves Deselect showing, and tapping it deselects page 1.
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

        // These must be assigned before Setonclick puts listeners on them.
        selectalltext = (TextView)findViewById(R.id.selectalltext);
        deselecttext = (TextView)findViewById(R.id.deselecttext);
        Constant.setFont(deselecttext, "robotolight.ttf");
        Constant.setFont(selectalltext, "robotolight.ttf");

        mainlinear = (LinearLayout) findViewById(R.id.mainlinear);
        add_layout = (RelativeLayout) findViewById(R.id.addlayout);

        // No connection at start leaves adview null, which the lifecycle methods check, and hides
        // the ad slot.
        if (CheckinternetConnection.isConnectionAvailable(ImagesGridActivity.this)) {
            adview = HikeApplication.getBanner_Addview(ImagesGridActivity.this);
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
                // Only the first result is checked, READ_EXTERNAL_STORAGE by the request array's
                // order; an empty array, as after a cancelled request, takes the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A SecurityException while building the tabs is printed instead of ending
                        // the activity.
                        SetTabAdapter();
                    } catch (SecurityException e) {
                        System.out.println("SecurityException:\n" + e.toString());
                    }

                } else {
                    // On denial a long Snackbar on mainlinear offers a Setting action leading to
                    // this app's details page.
                    Snackbar snackbar = Snackbar.make(mainlinear, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);

                    View snackbarView = snackbar.getView();

                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    // The message view is found by the support design library's id to change its
                    // font and colour.
                    TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);

                    Constant.setFont(textView, "robotomedium.ttf");
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.setActionTextColor(getResources().getColor(R.color.white))
                            .setAction("Setting", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package Uri picks this app's own page in system
                                    // settings.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // Coming back from Settings does not rebuild the tabs here;
                                    // SetTabAdapter runs only from onCreate and a grant above.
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
        // adview is null when no banner was added at start.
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

        // The logo closes this screen, acting as back.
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

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be attached before setupWithViewPager makes one tab per page;
        // createTabIcons needs both tabs, since getTabAt returns null for an absent index.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, this limit keeps the hidden page's view alive too.
        viewPager.setOffscreenPageLimit(2);
        createTabIcons(tabLayout);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Adding order sets the page index: received images page 0, sent images page 1, which the
        // label handlers depend on.
        adapter.addFrag(new ReceivedImagesFragment(ImagesGridActivity.this), getResources().getString(R.string.receivedimages));
        adapter.addFrag(new SentImagesFragment(ImagesGridActivity.this), getResources().getString(R.string.sentimages));
        viewPager.setAdapter(adapter);

    }

    private void createTabIcons(TabLayout tabLayout) {

        // Inflated without a parent; the cast needs the root of custom_tab to be a TextView.
        TextView tabOne = (TextView) LayoutInflater.from(ImagesGridActivity.this).inflate(R.layout.custom_tab, null);
        Constant.setFont(tabOne, "robotomedium.ttf");
        tabOne.setText(getResources().getString(R.string.receivedimages));

        // The custom view hides the default tab text, so the title string is set on it again.
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(ImagesGridActivity.this).inflate(R.layout.custom_tab, null);
        Constant.setFont(tabTwo, "robotomedium.ttf");
        tabTwo.setText(getResources().getString(R.string.sentimages));

        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * Holds the handler that a label tap on page 0 calls; a new call replaces it.
     */
    public void setinterface(SelectClickInterface selectinterface) {
        this.selectinterface = selectinterface;
    }

    /**
     * Same for page 1, the sent images.
     */
    public void setSendinterface(SelectClickInterface sendselectinterface) {
        this.sendselectinterface = sendselectinterface;
    }

}
