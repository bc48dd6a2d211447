/*
 * Feeds a ViewPager one page per dynamic franchise model: instantiateItem inflates and fills a
 * page, adds it to the container and returns the page view as its key, which isViewFromObject
 * matches by identity and destroyItem removes. Each page also shows a subsidy. Tapping a page's
 * submit button re-reads that page's model, totals franchise cost and fee as BigDecimal values and
 * starts a details screen picked by the page position, passing the total, the package id and both
 * original price strings. A price that won't parse shows a toast, and a page at position 6 or
 * later opens nothing.
 */
package com.miromex.franchise.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.miromex.franchise.DynamicDetails.DynamicDetailsFive;
import com.miromex.franchise.DynamicDetails.DynamicDetailsFour;
import com.miromex.franchise.DynamicDetails.DynamicDetailsOne;
import com.miromex.franchise.DynamicDetails.DynamicDetailsSeven;
import com.miromex.franchise.DynamicDetails.DynamicDetailsSix;
import com.miromex.franchise.DynamicDetails.DynamicDetailsTwo;
import com.miromex.franchise.R;
import com.miromex.franchise.models.DynmicFranchiseModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DynamicFranchiseAdapter extends PagerAdapter {

    /**
     * Serves as the context for inflating pages, for Picasso, for each details intent and for the
     * toast.
     */
    private final Activity activity;
    /**
     * Holds the caller's list itself, since the constructor assigns it without copying; getCount,
     * instantiateItem and each click index into it by position.
     */
    private List<DynmicFranchiseModel> arrayList = new ArrayList<>();
    /**
     * Only the most recently inflated page; each instantiateItem call replaces it, and the pager
     * tracks pages through the returned value, not through this field.
     */
    private View  view = null;
    private String  pageType;
    private DynamicFranchiseAdapter.pageonClick pageonClick;
    /**
     * These display and price strings are shared by every page: instantiateItem and the click
     * handler both overwrite them, so between calls they hold whatever page was built or clicked
     * last.
     */
    String franchise_cost="";
    String serviceType="";
    String processing_charge="";
    String franchise_fees="";
    String marginMoney="";
    String subsidy="";
    String name="";
    String total_cost="";
    String package_id = "";
    /**
     * Total from the latest click, kept after its intent is sent.
     */
    BigDecimal cost;
    // What a formatted price holds besides its amount, which keeps its digits and the decimal point
    // between them: "Rs. 1,50,000.50" gives "150000.50", a price with no amount such as "On request" "".
    private static final String NOT_AMOUNT = "[^0-9.]|(?<![0-9])\\.|\\.(?![0-9])";
    /**
     * Stores the arguments as given, with no checks on any of them.
     */
    public DynamicFranchiseAdapter(Activity activity, List<DynmicFranchiseModel> arrayList, pageonClick pageonClick, String pageType) {
        this.pageonClick = pageonClick;
        this.activity = activity;
        this.arrayList = arrayList;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        // One page per model, so an empty list gives the pager no pages.
        return arrayList.size();
    }

    /**
     * Builds the page at position; the position is captured by this page's click listener, which
     * uses it both to fetch the model and to choose the screen to open.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, @SuppressLint("RecyclerView") int position) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false lets the container supply layout params without adding
        // the view; the explicit addView below does the adding.
        view = layoutInflater.inflate(R.layout.dynamic_franchise_model, container, false);
        TextView dynamic_franchise_cost = view.findViewById(R.id.franchise_cost);
        TextView dynamic_franchise_processing = view.findViewById(R.id.processing_charge);
        TextView franchiseFees = view.findViewById(R.id.franchise_fees);
        TextView margin_money = view.findViewById(R.id.margin_money);
        TextView dynamic_subsidy_display = view.findViewById(R.id.timeline);
        TextView dynamic_serviceType_display = view.findViewById(R.id.serviceType);
        RelativeLayout submitForm = view.findViewById(R.id.submitForm);
        ImageView dynamic_image_display = view.findViewById(R.id.imageView);
        // The pager asks only for positions below getCount, so this index stays inside the list.
        DynmicFranchiseModel collectionPageModel = arrayList.get(position);

        franchise_cost = collectionPageModel.getFranchiseCost();
        processing_charge = collectionPageModel.getProcessCharges();
        franchise_fees = collectionPageModel.getFranchiseFee();
        marginMoney = collectionPageModel.getMarginMoney();
        serviceType = collectionPageModel.getServicetype();
        // The layout shows the subsidy in its timeline view.
        subsidy = collectionPageModel.getSubsidy();
        String img = collectionPageModel.getImage();
        // fit() scales the image to the ImageView's size, so Picasso waits until that view is
        // measured; the placeholder drawable shows until the image is set.
        Picasso.with(activity.getApplicationContext())
                .load(img).fit()
                .placeholder(R.drawable.ic_launcher_background)
                .into(dynamic_image_display);


        // PagerAdapter leaves adding the page to the adapter; without this the page never appears,
        // and destroyItem undoes it.
        container.addView(view);
        dynamic_franchise_cost.setText(franchise_cost);
        dynamic_franchise_processing.setText(processing_charge);
        franchiseFees.setText(franchise_fees);
        margin_money.setText(marginMoney);
        dynamic_subsidy_display.setText(subsidy);
        dynamic_serviceType_display.setText(serviceType);



        // Every branch below does the same parsing and sends the same four extras; they differ
        // only in the screen opened, with positions 0 to 5 opening DynamicDetailsOne, Two, Four,
        // Five, Six and Seven in that order. Any other position matches no branch, so the tap
        // starts nothing and shows no toast.
        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the model again here is what makes the shared price fields hold this
                // page's values rather than those of a page built later.
                DynmicFranchiseModel collectionPageModel = arrayList.get(position);

                // The catch spans all six branches, so an unparsable price on any page shows the
                // toast instead of opening that page's screen.
                try {
                    if(position==0) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        // keep only the amounts of the formatted prices
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        // Stripping all but the amount turns "Rs 1,50,000" into 150000 and keeps "99.50"
                        // as 99.50. No amount left makes BigDecimal throw NumberFormatException.
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        // The sum takes the larger scale of the two, so 120000 plus 15000.75 gives
                        // 135000.75; a string such as 1.2.3, whose dots all sit between digits,
                        // survives stripping and still throws here.
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        // For example, 150000 + 25000 = 175000, sent as "175000".
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        // Each details screen gets the same extra keys, total_cost, package_id,
                        // myfranchise_cost and myfranchise_fees, so a screen reading them must use
                        // these exact names.
                        Intent intent = new Intent(activity, DynamicDetailsOne.class);
                        // total_cost carries the amount only, while the cost and fee extras carry the
                        // original formatted strings.
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);

                    }else if (position == 1) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        Intent intent = new Intent(activity, DynamicDetailsTwo.class);
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);
                    }else if (position == 2) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        Intent intent = new Intent(activity, DynamicDetailsFour.class);
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);
                    }else if (position == 3) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        Intent intent = new Intent(activity, DynamicDetailsFive.class);
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);
                    }else if (position == 4) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        Intent intent = new Intent(activity, DynamicDetailsSix.class);
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);
                    }else if (position == 5) {
                        package_id = collectionPageModel.getId();
                        franchise_cost = collectionPageModel.getFranchiseCost();
                        franchise_fees = collectionPageModel.getFranchiseFee();
                        String removesymbol1 = franchise_cost.replaceAll(NOT_AMOUNT,"");
                        String removesymbol2 = franchise_fees.replaceAll(NOT_AMOUNT,"");
                        BigDecimal val1 = new BigDecimal(removesymbol1);
                        BigDecimal val2 = new BigDecimal(removesymbol2);
                        cost = val1.add(val2);
                        total_cost = String.valueOf(cost);

                        Intent intent = new Intent(activity, DynamicDetailsSeven.class);
                        intent.putExtra("total_cost",total_cost);
                        intent.putExtra("package_id",package_id);
                        intent.putExtra("myfranchise_cost",franchise_cost);
                        intent.putExtra("myfranchise_fees",franchise_fees);
                        activity.startActivity(intent);
                    }
                } catch (NumberFormatException e) {
                    // a price with no amount in it can't be totalled, so nothing opens
                    Toast.makeText(activity, "Price not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The view itself is the key object the pager later hands to isViewFromObject and
        // destroyItem.
        return view;
    }



    /**
     * Identity match works because instantiateItem returns the page view as its own key.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The cast holds because every key comes from instantiateItem, which returns the view.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Callback type the constructor takes; its method receives a path and a page position.
     */
    public interface pageonClick {
        void viewPageImageClick(String path, int position);
    }
}
