/*
 * Feeds a ViewPager with one page per StaticFranchiseModel, showing the entry's image and its
 * cost, fee, charge, margin, timeline and service-type texts. instantiateItem inflates and fills a
 * page, adds it to the container and returns that view as the page key, which isViewFromObject and
 * destroyItem depend on. Click handlers capture the page position and read the model again from
 * the list. The image link opens the picture in a dialog on the first four pages. The submit area
 * totals franchise cost and fee and starts a detail screen chosen by position on the first six.
 */
package com.miromex.franchise.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.miromex.franchise.R;
import com.miromex.franchise.StaticDetails.StaticDetailFour;
import com.miromex.franchise.StaticDetails.StaticDetailSix;
import com.miromex.franchise.StaticDetails.StaticDetailThree;
import com.miromex.franchise.StaticDetails.StaticDetailone;
import com.miromex.franchise.StaticDetails.StaticDetailsFive;
import com.miromex.franchise.StaticDetails.StaticDetailtwo;
import com.miromex.franchise.models.StaticFranchiseModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StaticFranchiseAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Holds the caller's list by reference, not a copy; the constructor replaces this empty
     * default, so a null argument makes getCount throw NullPointerException.
     */
    private List<StaticFranchiseModel> arrayList = new ArrayList<>();

    /**
     * Scratch copies of a model's texts shared by every page. Each instantiateItem call and each
     * submit click overwrites them, so after ViewPager builds neighbouring pages they hold
     * whichever page ran last, not the one on screen.
     */
    String myfranchise_cost = "";
    String myserviceType = "";
    String myprocessing_charge = "";
    String myfranchise_fees = "";
    String mymargin_money = "";
    String mytimeline = "";
    String image = "";
    /**
     * Sum from the last submit click whose prices parsed; BigDecimal.add keeps the larger scale,
     * so 150000.50 plus 25000 gives 175000.50.
     */
    BigDecimal cost;
    // What a formatted price holds besides its amount, which keeps its digits and the decimal point
    // between them: "Rs. 1,50,000.50" gives "150000.50", a price with no amount such as "On request" "".
    private static final String NOT_AMOUNT = "[^0-9.]|(?<![0-9])\\.|\\.(?![0-9])";
    /**
     * Text form of cost sent to the detail screen; when parsing throws it keeps its previous
     * value, because the exception comes before it is assigned.
     */
    String total_cost = "";
    /**
     * Id of the clicked page's model, set in the submit handler before parsing, so it changes even
     * when the total fails.
     */
    String package_id = "";
    private String pageType;

    private pageonClick pageonClick;

    /**
     * Positions index straight into this list and also decide which detail screen opens and
     * whether the image dialog is offered, so the list's order fixes which screen each entry leads
     * to.
     */
    public StaticFranchiseAdapter(Activity activity, ArrayList<StaticFranchiseModel> getUpcoming, pageonClick pageonClick, String pageType) {
        this.activity = activity;
        this.arrayList = getUpcoming;
        this.pageType = pageType;
        this.pageonClick = pageonClick;
    }

    @Override
    public int getCount() {
        // ViewPager only asks for positions 0 to size-1, which keeps arrayList.get(position) in
        // range in instantiateItem and in both click handlers.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity check is enough
        // to match a page with its view.
        return view == object;
    }

    /**
     * Holds the most recently inflated page and is overwritten on each call; the listeners rely on
     * their captured position, not on this field.
     */
    private View view = null;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added explicitly below; inflating with attach true
        // would return the container instead of the page, and the later addView would then fail.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.static_franchise_model, container, false);

        ImageView img = view.findViewById(R.id.image);
        TextView franchise_cost = view.findViewById(R.id.franchise_cost);
        TextView processing_charge = view.findViewById(R.id.processing_charge);
        TextView franchise_fees = view.findViewById(R.id.franchise_fees);
        TextView margin_money = view.findViewById(R.id.margin_money);
        TextView timeline = view.findViewById(R.id.timeline);
        TextView serviceType = view.findViewById(R.id.serviceType);
        TextView viewImg = view.findViewById(R.id.view_img);

        // position is final and captured by both listeners, so each page's handlers keep their own
        // index even though the fields above are shared.
        StaticFranchiseModel staticFranchiseModel = arrayList.get(position);

        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
        myprocessing_charge = staticFranchiseModel.getProcessCharges();
        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
        mymargin_money = staticFranchiseModel.getMarginMoney();
        myserviceType = staticFranchiseModel.getServicetype();
        mytimeline = staticFranchiseModel.getTimeline();
        image = staticFranchiseModel.getImage();

        // PagerAdapter expects instantiateItem to add the page to the container itself; the pager
        // only shows views added here.
        container.addView(view);


        // fit() defers the load until the ImageView has been measured and scales the picture to
        // its bounds; the launcher background shows until the image arrives.
        Picasso.with(activity.getApplicationContext())
                .load(image)
                .fit()
                .placeholder(R.drawable.ic_launcher_background)
                .into(img);

        // Texts are shown exactly as the model gives them; only the submit handler strips them
        // down to numbers.
        franchise_cost.setText(myfranchise_cost);
        processing_charge.setText(myprocessing_charge);
        franchise_fees.setText(myfranchise_fees);
        serviceType.setText(myserviceType);
        margin_money.setText(mymargin_money);
        timeline.setText(mytimeline);


        RelativeLayout submitForm = view.findViewById(R.id.submitForm);

        // Only positions 0 to 3 open the picture dialog; on any later page the click does nothing.
        // The four branches are identical apart from the position test.
        viewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticFranchiseModel staticFranchiseModel = arrayList.get(position);

                if (position == 0) {
                    // image is a shared field that every instantiateItem call overwrites. ViewPager
                    // also builds neighbouring pages, so the field may hold another page's URL. It
                    // is re-read here so the dialog shows this page's image.
                    image = staticFranchiseModel.getImage();
                    // requestWindowFeature has to run before setContentView, or Android throws;
                    // the transparent background drops the default window frame so only the
                    // layout's content is drawn.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Both a tap outside the dialog and the back key dismiss it.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setContentView(R.layout.static_imge_dilog);
                    // Lookup on the dialog only finds the view after setContentView, so it has to
                    // stay below that call.
                    ImageView imgDilog = dialog.findViewById(R.id.image1);

                    Picasso.with(activity.getApplicationContext())
                            .load(image)
                            .fit()
                            .placeholder(R.drawable.ic_launcher_background)
                            .into(imgDilog);
                    // Each click builds a new Dialog; nothing keeps a reference once it is shown.
                    dialog.show();

                } else if (position == 1) {
                    image = staticFranchiseModel.getImage();
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setContentView(R.layout.static_imge_dilog);
                    ImageView imgDilog = dialog.findViewById(R.id.image1);

                    Picasso.with(activity.getApplicationContext())
                            .load(image)
                            .fit()
                            .placeholder(R.drawable.ic_launcher_background)
                            .into(imgDilog);
                    dialog.show();

                } else if (position == 2) {
                    image = staticFranchiseModel.getImage();
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setContentView(R.layout.static_imge_dilog);
                    ImageView imgDilog = dialog.findViewById(R.id.image1);

                    Picasso.with(activity.getApplicationContext())
                            .load(image)
                            .fit()
                            .placeholder(R.drawable.ic_launcher_background)
                            .into(imgDilog);
                    dialog.show();

                } else if (position == 3) {
                    image = staticFranchiseModel.getImage();
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setContentView(R.layout.static_imge_dilog);


                    ImageView imgDilog = dialog.findViewById(R.id.image1);

                    Picasso.with(activity.getApplicationContext())
                            .load(image)
                            .fit()
                            .placeholder(R.drawable.ic_launcher_background)
                            .into(imgDilog);
                    dialog.show();

                }
            }
        });


        // Handles positions 0 to 5, each starting its own detail activity; the bodies differ only
        // in the target class, and any later position does nothing.
        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again by the captured position so the extras belong to this page, not to
                // whatever the shared fields last held.
                StaticFranchiseModel staticFranchiseModel = arrayList.get(position);
                try {
                    if (position == 0) {
                        // The shared fields are overwritten before parsing, so they change even
                        // when the total can't be computed.
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();

                        // Every dot between digits survives, so "1.2.3" stays as it is and
                        // BigDecimal rejects it, landing in the catch below like a price with no
                        // amount.
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        // All but the amount is stripped before parsing, so "Rs. 1,50,000" becomes
                        // "150000" and "25,000" becomes "25000", giving 175000; a decimal point between
                        // digits stays. A value with no amount leaves "", and BigDecimal throws
                        // NumberFormatException.
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        // Extras carry the total as a plain decimal string, while cost and fee go
                        // in their original formatted text rather than the stripped digits.
                        Intent intent = new Intent(activity, StaticDetailone.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        // Started from the Activity itself, so Android needs no new-task flag for
                        // this launch.
                        activity.startActivity(intent);
                    } else if (position == 1) {
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        // Same computation as the first branch; with cost "2,00,000" and fee
                        // "50,000" the total is 250000.
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        Intent intent = new Intent(activity, StaticDetailtwo.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        activity.startActivity(intent);
                    } else if (position == 2) {
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        Intent intent = new Intent(activity, StaticDetailThree.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        activity.startActivity(intent);
                    } else if (position == 3) {
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        // Negative amounts can't occur here, because the minus sign is stripped
                        // along with other non-digits, so "-5,000" parses as 5000.
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        Intent intent = new Intent(activity, StaticDetailFour.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        activity.startActivity(intent);
                    } else if (position == 4) {
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        Intent intent = new Intent(activity, StaticDetailsFive.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        activity.startActivity(intent);
                    } else if (position == 5) {
                        package_id = staticFranchiseModel.getId();
                        myfranchise_cost = staticFranchiseModel.getFranchiseCost();
                        myfranchise_fees = staticFranchiseModel.getFranchiseFee();
                        String franchise_cost = myfranchise_cost.replaceAll(NOT_AMOUNT, "");
                        String franchise_fee = myfranchise_fees.replaceAll(NOT_AMOUNT, "");
                        cost = new BigDecimal(franchise_cost).add(new BigDecimal(franchise_fee));
                        total_cost = String.valueOf(cost);
                        Intent intent = new Intent(activity, StaticDetailSix.class);
                        intent.putExtra("total_cost", total_cost);
                        intent.putExtra("package_id", package_id);
                        intent.putExtra("myfranchise_cost", myfranchise_cost);
                        intent.putExtra("myfranchise_fees", myfranchise_fees);
                        // The target class is the only thing that differs from the branches above.
                        activity.startActivity(intent);
                    }
                } catch (NumberFormatException e) {
                    // a price with no amount in it can't be totalled, so nothing opens
                    Toast.makeText(activity, "Price not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This returned view is the key ViewPager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page added in instantiateItem; the object is that page's root view, so the
        // cast holds.
        container.removeView((View) object);
    }

    /**
     * Callback contract taking an image link and its page position; the instance comes in through
     * the constructor.
     */
    public interface pageonClick {
        void viewPageImageClick(String img, int position);
    }
}
