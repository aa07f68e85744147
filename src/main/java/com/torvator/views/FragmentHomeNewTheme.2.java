package com.torvator.views;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.controllers.MainActivity;
import com.squareup.picasso.Picasso;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds the sections of a prebuilt category container from categoryList: banner grids, a product
 * grid and horizontal lists. It can also start or stop FloatingViewService. It implements
 * View.OnClickListener so every image, name and price view created here shares one handler.
 */
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener {

	/**
	 * Used as the Context for every view, adapter and intent built here, so it must be set before
	 * loadNewData or initializeView runs.
	 */
	public static MainActivity mainActivity;
	private HorizontalListAdapter scrollAdapter;
	private ProgressBar progressBar;
	/** The instance of common helper. */
	private CommonHelper mCommonHelper;
	private RelativeLayout mRelativeLayoutMain;
	private ScrollView mScrollViewHome;
	private LinearLayout mLinearLayoutMainView;
	private GetLanguageData.GetLanguage mGetLanguage;
	/**
	 * The empty defaults mean default image scale types, product names shown and price views
	 * hidden; see the mStringSize, mStringScaleSize and mStringWishlistPrice checks below.
	 */
	private String mStringCategoryId = "", mStringSize = "",mStringScaleSize="",mStringWishlistPrice="";
	private String mStringZopimGuest = "";
	private String mStringZopimKey = "";
	private String mStringZopimStop = "";
	private GetLoginData mGetLoginData;
	private CenterLockHorizontalScrollview horizontalScrollview;
	/** The instance of Linear Layout category container. */
	private LinearLayout lnrCategoryContainer;

	/**
	 * categoryList holds the home sections, paired by position with lnrCategoryContainer's
	 * children after sorting. categoryListRecentlyView feeds only the recently_viewed section.
	 */
	private ArrayList<StoreCategoryVO> categoryList, categoryListRecentlyView;
	public LinearLayout mLinearLayoutView;
	int mPosition;
	ImageView mImageView;
	/** Number of banners placed in the first row of a multiple banner section. */
	int bannerColumnCount = -1;
	/**
	 * Passed to every price and discount formatting call; it stays 1.0 until assigned.
	 */
	double currencyRate = 1.0;

	private void initializeView() {

		// Nothing happens while mStringZopimKey is empty. mStringZopimStop "false" stops
		// FloatingViewService. Any other value tries to start it, but only when the login data
		// carries a user.
		if (!mStringZopimKey.equalsIgnoreCase("")) {
			if (mStringZopimStop.equalsIgnoreCase("false")) {
				mainActivity.stopService(new Intent(mainActivity,
						FloatingViewService.class));
			} else {

				if (mGetLoginData != null && mGetLoginData.getData() != null
						&& mGetLoginData.getData().getUser() != null) {
					Utility.debugger("jvs service call");
					// The "startzopim" extra takes one of three modes. It is "2" when
					// mStringZopimGuest is "1" and is_active is "2", sending the key only. It is
					// "1" when mStringZopimGuest is "1" and is_active is anything else, adding
					// name, email and phone. It is "3" for any other mStringZopimGuest, sending
					// the key only.
					if (mStringZopimGuest.equalsIgnoreCase("1")) {
						if (mGetLoginData.getData().getUser().getIs_active()
								.equalsIgnoreCase("2")) {
							Intent intent = new Intent(mainActivity,
									FloatingViewService.class);
							intent.putExtra("startzopim", "2");
							intent.putExtra("startzopimkey", mStringZopimKey);

							mainActivity.startService(intent);
						} else {
							Intent intent = new Intent(mainActivity,
									FloatingViewService.class);
							intent.putExtra("startzopim", "1");
							intent.putExtra("startzopimkey", mStringZopimKey);
							// String concatenation turns a null first or last name into the word
							// "null" in this extra.
							intent.putExtra(
									"startzopimname",
									mGetLoginData.getData().getUser()
											.getApp_user_firstname()
											+ " "
											+ mGetLoginData.getData().getUser()
													.getApp_user_lastname());
							intent.putExtra(
									"startzopimemail",
									mGetLoginData.getData().getUser()
											.getApp_user_email());
							intent.putExtra(
									"startzopimphone",
									mGetLoginData.getData().getUser()
											.getApp_user_mobileno());

							mainActivity.startService(intent);
						}

					} else {
						Intent intent = new Intent(mainActivity,
								FloatingViewService.class);
						intent.putExtra("startzopim", "3");
						intent.putExtra("startzopimkey", mStringZopimKey);

						mainActivity.startService(intent);
					}
				}
			}
		}

	}

	public void loadNewData() {
		Utility.debugger("jvs call load new Data .....");
		// restartLoader discards any running loader with id 0 and starts a fresh
		// GetStoreDataRefresh task. onLoadFinished does not read the result object; it rebuilds
		// the sections from categoryList and categoryListRecentlyView.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
				GetStoreDataRefresh refresh = new GetStoreDataRefresh(mainActivity, null);
				return new LoaderTaskWithoutProgressDialog<>(mainActivity, refresh);
			}

			// @TargetApi(16) covers the setBackground(Drawable) calls in the multiple_product
			// branch; that method exists only from API 16.
			@Override
			@TargetApi(16)
			public void onLoadFinished(Loader<TaskExecutor> finishedLoader,
					TaskExecutor result) {

				// The loader can deliver after the fragment is detached, and getResources() and
				// getLoaderManager() would then throw, so the whole rebuild is skipped. Destroying
				// loader 0 at once keeps the same result from being delivered again when the
				// fragment starts again.
				if (isAdded()) {
					getLoaderManager().destroyLoader(0);
					if (categoryList != null && categoryList.size() > 0) {
						Utility.debugger("jvs category size..." + categoryList.size());
						for (int i = 0; i < categoryList.size(); i++) {
							// The container must already hold at least one child per category, in
							// display order. getChildAt returns null past the last child, and
							// every lookup below dereferences childAt.
							View childAt = lnrCategoryContainer.getChildAt(i);

							if (categoryList != null) {
								// The sort compares the text form of getIndex(), not its numeric
								// value, so an index of 10 comes before 2 and "10" before "9". It
								// runs before the first get(i). Repeating it on later passes
								// leaves the order unchanged, because Collections.sort is stable
								// on an already sorted list. So child i always pairs with the i-th
								// sorted category.
								Collections.sort(categoryList,
										new Comparator<StoreCategoryVO>() {

											public int compare(StoreCategoryVO p1,
													StoreCategoryVO p2) {
												return String.valueOf(p1.getIndex())
														.compareTo(
																String.valueOf(p2
																		.getIndex()));
											}
										});

							}
							mRelativeLayoutMain.setBackgroundColor(getResources()
									.getColor(R.color.dark_white_color_cart));
							mStringCategoryId = categoryList.get(i).getCategory_id();
							// The child must carry views tagged "horizontalViewTxt",
							// "horizontalViewScrlView", "linearlayout" and "Best Seller". The
							// fields assigned here are repointed to the current child on every
							// pass, so after the loop they refer to the last category's views.
							TextView textViewHorizontalValue = (TextView) childAt
									.findViewWithTag("horizontalViewTxt");
							horizontalScrollview = (CenterLockHorizontalScrollview) childAt
									.findViewWithTag("horizontalViewScrlView");
							mLinearLayoutView = (LinearLayout) childAt
									.findViewWithTag("linearlayout");
							mLinearLayoutMainView = (LinearLayout) childAt
									.findViewWithTag("Best Seller");
							// Every section starts with a left padding of 10 px. multiple_product,
							// product_horizontal, product_vertical and recently_viewed replace it.
							mLinearLayoutView.setPadding(10, 0, 0, 0);
							// The third constructor argument is gravity, not weight: 1 equals
							// Gravity.CENTER_HORIZONTAL. This object is shared by several view
							// types below, and the multiple_banner branch adds a right margin to
							// this same instance.
							FrameLayout.LayoutParams mLayoutParamss = new FrameLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, 1);
							textViewHorizontalValue
									.setText(categoryList.get(i).getTitle());

							// A section with a null or empty product list is hidden entirely. A
							// non-empty one hides only its title when the title is "", using
							// INVISIBLE so the title's space stays.
							if (categoryList.get(i).getProductList() != null
									&& categoryList.get(i).getProductList().size() > 0) {
								if (categoryList.get(i).getTitle()
										.equalsIgnoreCase("")) {
									textViewHorizontalValue.setVisibility(View.INVISIBLE);
								}
							} else {

								// The section, its inner views and the child itself all go GONE
								// and the background is cleared, so an empty category leaves no
								// gap on the page.
								mLinearLayoutMainView.setVisibility(View.GONE);
								mLinearLayoutView.setVisibility(View.GONE);
								horizontalScrollview.setVisibility(View.GONE);
								mLinearLayoutMainView.setBackgroundColor(0);
								childAt.setVisibility(View.GONE);
								textViewHorizontalValue.setVisibility(View.GONE);
							}

							TextView textViewViewAll = (TextView) childAt
									.findViewWithTag("categoryViewAllNewTheme");

							// The category id travels in the tag so the click listener can read it
							// back through view.getTag(). An id of "0" hides the view-all link
							// even when products exist.
							if (textViewViewAll != null) {
								textViewViewAll.setTag(mStringCategoryId);

								if (categoryList.get(i).getProductList() != null
										&& categoryList.get(i).getProductList().size() > 0) {
									if (!categoryList.get(i).getCategory_id()
											.equalsIgnoreCase("0")) {
										textViewViewAll.setVisibility(View.VISIBLE);
									} else {
										textViewViewAll.setVisibility(View.GONE);
									}
								} else {

									mLinearLayoutMainView.setVisibility(View.GONE);
									mLinearLayoutView.setVisibility(View.GONE);
									horizontalScrollview.setVisibility(View.GONE);
									textViewViewAll.setVisibility(View.GONE);
									childAt.setVisibility(View.GONE);
									mLinearLayoutMainView.setBackgroundColor(0);
								}

							}

							// Copied into a final local so the anonymous listener captures this
							// pass's index rather than the loop variable.
							final int categoryIndex = i;

							textViewViewAll.setOnClickListener(new View.OnClickListener() {

								public void onClick(View view) {

									// Without a network connection, only the localized snackbar is
									// shown; nothing is pushed.
									if (!mCommonHelper.check_Internet(getActivity())) {
										Snackbar.with(mainActivity)
												.text(mGetLanguage.getCheckinternet())
												.show(mainActivity);

									} else {
										FragmentProductListing fragmentProductListing = new FragmentProductListing();
										Bundle bundle = new Bundle();
										// The title comes from the captured category and the
										// category key from the clicked view's tag set above. The
										// product key is empty and both search flags are false.
										bundle.putString(Tags.PRODUCT_NAME,
												categoryList.get(categoryIndex)
														.getTitle());
										bundle.putString(Tags.PRODUCT_KEY, "");
										bundle.putString(Tags.CATEGORY_KEY,
												(String) view.getTag());
										bundle.putBoolean("FROM_SEARCH", false);
										bundle.putBoolean(Tags.isForSearchHide, false);
										fragmentProductListing.setArguments(bundle);
										mainActivity
												.addFragment(
														fragmentProductListing,
														true,
														FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
														Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);

									}

								}
							});

							if (categoryList.get(i).getCategory_id()
									.equalsIgnoreCase("0")
									&& categoryList.get(i).getTitle()
											.equalsIgnoreCase("")) {

							}
							// View types are compared case-insensitively. An unknown type builds
							// nothing, and the child keeps whatever visibility it had.
							if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("single_product")) {
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_single_product,
										categoryList.get(i).getProductList(), false,
										"singleproduct");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);

								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("multiple_banner")) {
								// multiple_banner builds a fixed-height vertical box split into
								// two rows, each with weight 0.5 against weightSum 1, so each row
								// takes half of multibaner_main_height. Resource integers are used
								// directly as pixel sizes.
								mLayoutParamss.setMargins(0, 0,
										getResources()
												.getInteger(R.integer.padding_5), 0);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								mLinearLayoutView.getLayoutParams().height = getResources()
										.getInteger(R.integer.multibaner_main_height);
								mLinearLayoutView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);

								mLinearLayoutView.setWeightSum(1);

								LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);

								final LinearLayout mLinearLayout = new LinearLayout(
										mainActivity);
								// A height of 0 with weight 0.5 lets the weight decide the height.
								// mLinearLayout1 is the top row (products 0 and 1) and
								// mLinearLayout the bottom row (products 2 onward).
								mLinearLayout
										.setLayoutParams(new LinearLayout.LayoutParams(
												getResources()
														.getInteger(
																R.integer.multibaner_lin_height),
												0, (float) 0.5));
								mLinearLayout.setGravity(Gravity.CENTER);
								mLinearLayout.setWeightSum(1);
								mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

								final LinearLayout mLinearLayout1 = new LinearLayout(
										mainActivity);
								mLinearLayout1
										.setLayoutParams(new LinearLayout.LayoutParams(
												getResources()
														.getInteger(
																R.integer.multibaner_lin_height),
												0, (float) 0.5));

								mLinearLayout1.setGravity(Gravity.CENTER);
								mLinearLayout1.setWeightSum(1);
								mLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);

								// bannerColumnCount equals min(2, product count). With one product
								// the top row has a single cell, still half the row's width,
								// because the cell weight stays 0.5 against weightSum 1.
								if (categoryList.get(i).getProductList().size() >= 2) {
									bannerColumnCount = 2;
								} else {
									bannerColumnCount = 1;
								}

								for (int j = 0; j < bannerColumnCount; j++) {
									LinearLayout ll = new LinearLayout(mainActivity);
									// Each cell has width 0 and weight 0.5, so two cells split the
									// row evenly.
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											0, LinearLayout.LayoutParams.MATCH_PARENT,
											0.5f);
									layoutParams.gravity = Gravity.CENTER;

									// The left cell gets a right margin and the right cell a left
									// margin, each padding_5, so the gap between them is twice
									// padding_5.
									if (j == 0) {
										layoutParams
												.setMargins(
														0,
														0,
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0);
									} else if (j == 1) {
										layoutParams
												.setMargins(
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0, 0, 0);

									}

									ll.setLayoutParams(layoutParams);
									ll.setGravity(Gravity.CENTER);

									ImageView imageView = new ImageView(mainActivity);
									// The id is the product's position within the category and the
									// tag is the category itself. Every clickable view built here
									// carries both and shares this fragment as its listener.
									imageView.setId(j);
									imageView.setAdjustViewBounds(true);

									imageView.setBackgroundColor(Color.WHITE);
									imageView
											.setScaleType(ScaleType.CENTER_INSIDE);

									imageView.setTag(categoryList.get(i));
									// An exception while starting the image load is printed, and
									// the cell stays without an image instead of ending the whole
									// rebuild.
									try {
										Picasso.with(mainActivity)
												.load(categoryList.get(i)
														.getProductList().get(j)
														.getImgUrl())
												.placeholder(R.drawable.bg_placeholder)
												.into(imageView);

									} catch (Exception e) {
										e.printStackTrace();
									}

									// mStringSize "1" crops banners to fill the cell, and any
									// other non-empty value fits them inside. A null or empty
									// value keeps the CENTER_INSIDE set above.
									if (mStringSize != null
											&& !mStringSize.equalsIgnoreCase("")) {
										Utility.debugger("jvs mStringSizeooo...."
												+ mStringSize);

										if (mStringSize.equalsIgnoreCase("1")) {
											imageView
													.setScaleType(ScaleType.CENTER_CROP);
										} else {
											imageView
													.setScaleType(ScaleType.CENTER_INSIDE);
										}

									}

									if (j == 0) {

										imageView.setLayoutParams(mLayoutParams);
									} else if (j == 1) {
										imageView.setLayoutParams(mLayoutParams);

									}
									imageView.setOnClickListener(FragmentHomeNewTheme.this);
									ll.addView(imageView);
									mLinearLayout1.addView(ll);

								}

								// Products from index 2 on fill the bottom row. Only indices 2 and
								// 3 get the inner margins, so a fifth banner and beyond sit
								// without margins.
								for (int j = 2; j < categoryList.get(i)
										.getProductList().size(); j++) {
									LinearLayout ll = new LinearLayout(mainActivity);
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											0, LinearLayout.LayoutParams.MATCH_PARENT,
											0.5f);

									layoutParams.gravity = Gravity.CENTER;

									if (j == 2) {
										layoutParams
												.setMargins(
														0,
														0,
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0);
									} else if (j == 3) {
										layoutParams
												.setMargins(
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0, 0, 0);

									}
									ll.setGravity(android.view.Gravity.CENTER);
									ll.setLayoutParams(layoutParams);
									ImageView imageView = new ImageView(mainActivity);
									imageView.setId(j);
									imageView.setBackgroundColor(Color.WHITE);
									imageView.setTag(categoryList.get(i));
									try {
										Picasso.with(mainActivity)
												.load(categoryList.get(i)
														.getProductList().get(j)
														.getImgUrl())
												.placeholder(R.drawable.bg_placeholder)
												.into(imageView);

									} catch (Exception e) {
										e.printStackTrace();
									}

									// Here a null or empty mStringSize leaves ImageView's default
									// FIT_CENTER, because no scale type was set earlier for these
									// cells.
									if (mStringSize != null
											&& !mStringSize.equalsIgnoreCase("")) {
										if (mStringSize.equalsIgnoreCase("1")) {
											imageView
													.setScaleType(ScaleType.CENTER_CROP);
										} else {
											imageView
													.setScaleType(ScaleType.CENTER_INSIDE);
										}

									}

									if (j == 2) {

										imageView.setLayoutParams(mLayoutParams);
									} else if (j == 3) {
										imageView.setLayoutParams(mLayoutParams);

									}
									imageView.setOnClickListener(FragmentHomeNewTheme.this);
									ll.addView(imageView);
									mLinearLayout.addView(ll);

								}

								// With at most two products only the top row is added; the bottom
								// row is not added and is marked GONE.
								if (categoryList.get(i).getProductList().size() <= 2) {
									mLinearLayoutView.addView(mLinearLayout1);
									mLinearLayout.setVisibility(View.GONE);
								} else {
									mLinearLayoutView.addView(mLinearLayout1);
									mLinearLayoutView.addView(mLinearLayout);
								}

								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("multiple_product")) {
								// multiple_product builds up to four product tiles in a two-by-two
								// grid. mLinearLayoutLinear to mLinearLayoutLinear3 are the
								// vertical tiles: image, name, price, then a price row.
								// mLinearLayout1 to mLinearLayout4 are those price rows, holding
								// the struck-through price and the discount side by side, since
								// LinearLayout defaults to horizontal.
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								mLinearLayoutView.setPadding(5, 0, 0, 0);
								final LinearLayout mLinearLayout1 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLinearLayout1.setBackgroundColor(Color.WHITE);
								mLayoutParams1.setMargins(3, 0, 0, 3);
								mLinearLayout1.setLayoutParams(mLayoutParams1);

								final LinearLayout mLinearLayout2 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));

								mLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);

								mLayoutParams2.setMargins(3, 0, 0, 3);
								mLinearLayout2.setBackgroundColor(Color.WHITE);
								mLinearLayout2.setLayoutParams(mLayoutParams2);

								final LinearLayout mLinearLayout3 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);

								mLayoutParams3.setMargins(3, 0, 0, 3);
								mLinearLayout3.setBackgroundColor(Color.WHITE);
								mLinearLayout3.setLayoutParams(mLayoutParams3);

								final LinearLayout mLinearLayout4 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLayoutParams4.setMargins(3, 0, 0, 3);
								mLinearLayout4.setOrientation(LinearLayout.HORIZONTAL);

								mLinearLayout4.setBackgroundColor(Color.WHITE);
								mLinearLayout4.setLayoutParams(mLayoutParams4);

								// mLinearLayoutLinearParams is shared by tiles 0 and 2 in the left
								// column. mLayoutParamsnn, with its left margin of 10, is shared
								// by tiles 1 and 3 in the right column, and that margin separates
								// the columns.
								LinearLayout.LayoutParams mLinearLayoutLinearParams = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);

								final LinearLayout mLinearLayoutLinear = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear
										.setOrientation(LinearLayout.VERTICAL);

								mLinearLayoutLinear
										.setLayoutParams(mLinearLayoutLinearParams);

								mLinearLayoutLinear.setBackground(getResources().getDrawable(R.drawable.shape_black));
								LinearLayout.LayoutParams mLayoutParamsnn = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								mLayoutParamsnn.setMargins(10, 0, 0, 0);

								final LinearLayout mLinearLayoutLinear1 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear1.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear1
										.setOrientation(LinearLayout.VERTICAL);

								mLinearLayoutLinear1.setLayoutParams(mLayoutParamsnn);

								mLinearLayoutLinear1.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								final LinearLayout mLinearLayoutLinear2 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear2.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear2
										.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutLinear2
										.setLayoutParams(mLinearLayoutLinearParams);

								mLinearLayoutLinear2.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								final LinearLayout mLinearLayoutLinear3 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear3.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear3
										.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutLinear3
										.setLayoutParams(mLayoutParamsnn);

								mLinearLayoutLinear3.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								// mLinearLayoutLinearImage is the top row (tiles 0 and 1) and
								// mLinearLayoutLinearImage1 the bottom row (tiles 2 and 3). Each
								// ...ImageParams object sizes the image of the matching tile,
								// width_image_test by height_image_test, not the row it is named
								// after.
								final LinearLayout mLinearLayoutLinearImage = new LinearLayout(
										mainActivity);

								LinearLayout.LayoutParams mLinearLayoutLinearImageParams = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage.setPadding(10, 10, 10, 5);
								mLinearLayoutLinearImageParams.setMargins(3, 3, 3, 3);

								final LinearLayout mLinearLayoutLinearImage1 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams1 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage1.setPadding(10, 10, 10, 5);
								mLinearLayoutLinearImage1.setGravity(Gravity.CENTER);

								mLinearLayoutLinearImageParams1.setMargins(3, 3, 3, 3);

								final LinearLayout mLinearLayoutLinearImage2 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams2 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage2.setPadding(10, 0, 10, 10);
								mLinearLayoutLinearImageParams2.setMargins(3, 3, 0, 0);

								final LinearLayout mLinearLayoutLinearImage3 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams3 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage3.setPadding(10, 0, 10, 10);
								mLinearLayoutLinearImageParams3.setMargins(3, 3, 3, 3);

								final ImageView imageView = new ImageView(mainActivity);
								imageView.setId(0);
								imageView.setTag(categoryList.get(i));
								// Tile 0 is built only when the list has a non-null first product.
								// Its image is requested only when getImgUrl() is non-null.
								if (categoryList.get(i).getProductList() != null
										&& categoryList.get(i).getProductList().size() > 0) {
									if (categoryList.get(i).getProductList().get(0) != null) {

										if (categoryList.get(i).getProductList().get(0)
												.getImgUrl() != null) {
											try {
												Picasso.with(mainActivity)
														.load(categoryList.get(i)
																.getProductList().get(0)
																.getImgUrl())
														.placeholder(
																R.drawable.bg_placeholder)
														.into(imageView);

											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										// For product images, mStringSize "1" gives FIT_CENTER,
										// whereas banners use CENTER_CROP. Other non-empty values
										// give CENTER_INSIDE, and null or empty keeps ImageView's
										// default FIT_CENTER.
										if (mStringSize != null
												&& !mStringSize.equalsIgnoreCase("")) {
											if (mStringSize.equalsIgnoreCase("1")) {
												imageView
														.setScaleType(ScaleType.FIT_CENTER);
											} else {
												imageView
														.setScaleType(ScaleType.CENTER_INSIDE);
											}

										}
										imageView
												.setLayoutParams(mLinearLayoutLinearImageParams);
										imageView.setBackgroundColor(Color.WHITE);

										imageView
												.setOnClickListener(FragmentHomeNewTheme.this);
										mLinearLayoutLinear.addView(imageView);

										final TextView textViewProductName = new TextView(
												mainActivity);
										textViewProductName.setId(0);
										textViewProductName.setTag(categoryList.get(i));
										LinearLayout.LayoutParams textViewProductNameParamsnm = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.width_image_test),
												getResources().getInteger(
														R.integer.dynamic_textview_height));
										textViewProductNameParamsnm.setMargins(3, 0, 0,
												0);
										textViewProductName
												.setLayoutParams(textViewProductNameParamsnm);
										textViewProductName.setPadding(5, 0, 5, 0);

										textViewProductName.setTextColor(Color.BLACK);
										textViewProductName.setGravity(Gravity.CENTER);
										textViewProductName.setSingleLine(true);
										textViewProductName
												.setEllipsize(TextUtils.TruncateAt.END);
										textViewProductName
												.setBackgroundColor(Color.WHITE);
										textViewProductName
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.banner_product_size)); // in sp
										if (categoryList.get(i).getProductList().get(0)
												.getName() != null) {
											textViewProductName.setText(categoryList
													.get(i).getProductList().get(0)
													.getName());
										}
										// mStringScaleSize "1" hides product names and any other
										// non-empty value shows them. Null or empty leaves them
										// visible, which is a TextView's default.
										if (mStringScaleSize != null
												&& !mStringScaleSize.equalsIgnoreCase("")) {
											if (mStringScaleSize.equalsIgnoreCase("1")) {
												textViewProductName.setVisibility(View.GONE);
											} else {
												textViewProductName.setVisibility(View.VISIBLE);
											}

										}


										textViewProductName
												.setOnClickListener(FragmentHomeNewTheme.this);
										mLinearLayoutLinear.addView(textViewProductName);

										final TextView textViewProductPriceNew = new TextView(
												mainActivity);
										textViewProductPriceNew.setId(0);
										textViewProductPriceNew
												.setTag(categoryList.get(i));
										LinearLayout.LayoutParams textViewProductPriceNewParams = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.width_image_test),
												getResources().getInteger(
														R.integer.dynamic_textview_height));
										textViewProductPriceNewParams.setMargins(3, 0, 0,
												0);
										textViewProductPriceNew
												.setLayoutParams(textViewProductPriceNewParams);

										textViewProductPriceNew
												.setGravity(Gravity.CENTER);

										textViewProductPriceNew
												.setTextColor(Color.BLACK);
										textViewProductPriceNew.setSingleLine(true);

										textViewProductPriceNew
												.setEllipsize(TextUtils.TruncateAt.END);

										textViewProductPriceNew
												.setBackgroundColor(Color.WHITE);
										textViewProductPriceNew
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.banner_product_size)); // in sp
										textViewProductPriceNew
												.setOnClickListener(FragmentHomeNewTheme.this);
										mLinearLayoutLinear.addView(textViewProductPriceNew);

										final TextView textViewSpecialPrice = new TextView(
												mainActivity);
										textViewSpecialPrice.setId(0);
										textViewSpecialPrice
												.setTag(categoryList.get(i));
										textViewSpecialPrice.setGravity(Gravity.CENTER);
										textViewSpecialPrice.setTextColor(Color.BLACK);
										textViewSpecialPrice.setSingleLine(true);
										textViewSpecialPrice
												.setEllipsize(TextUtils.TruncateAt.END);
										LinearLayout.LayoutParams textViewSpecialPriceParams = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.half_width_image),
												LinearLayout.LayoutParams.WRAP_CONTENT);
										textViewSpecialPriceParams.setMargins(10, 5, 0,
												5);
										textViewSpecialPrice
												.setLayoutParams(textViewSpecialPriceParams);
										// OR-ing the flag keeps the paint's existing flags and
										// draws the regular price crossed out.
										textViewSpecialPrice.setPaintFlags(textViewSpecialPrice
												.getPaintFlags()
												| Paint.STRIKE_THRU_TEXT_FLAG);

										textViewSpecialPrice
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.text_6)); // in sp
										textViewSpecialPrice
												.setOnClickListener(FragmentHomeNewTheme.this);

										final TextView textViewOff = new TextView(
												mainActivity);
										textViewOff.setId(0);
										textViewOff.setTag(categoryList.get(i));
										textViewOff.setGravity(Gravity.LEFT);
										textViewOff.setSingleLine(true);

										textViewOff.setTextSize((float) getResources()
												.getDimension(R.dimen.text_6)); // in sp
										LinearLayout.LayoutParams mLayoutParamOff = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.half_width_image),
												LinearLayout.LayoutParams.WRAP_CONTENT);
										mLayoutParamOff.setMargins(10, 5, 5, 5);

										textViewOff.setLayoutParams(mLayoutParamOff);

										textViewOff.setEllipsize(TextUtils.TruncateAt.END);
										textViewOff.setTextColor(Color.RED);
										textViewOff.setOnClickListener(FragmentHomeNewTheme.this);


										// A special price counts only when it is non-null, not ""
										// and not "0". In that case the main price line shows the
										// special price, the struck-through view shows the regular
										// price and textViewOff shows the discount. Otherwise the
										// main line shows the regular price, and the
										// struck-through and discount views are never added to the
										// layout. When the rule holds, specialprice and
										// getDiscount() must parse as numbers, since
										// Double.parseDouble throws on other text.
										if (categoryList.get(i).getProductList().get(0)
												.getSpecialprice() != null
												&& !categoryList.get(i).getProductList()
												.get(0).getSpecialprice()
												.equalsIgnoreCase("")
												&& !categoryList.get(i).getProductList()
												.get(0).getSpecialprice()
												.equalsIgnoreCase("0")) {

											textViewProductPriceNew
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	Double.parseDouble(categoryList
																			.get(i)
																			.getProductList()
																			.get(0)
																			.getSpecialprice()),
																	currencyRate,
																	"##,###,##0.##"));
											textViewSpecialPrice
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(0)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));

											// "##.##" keeps at most two decimals and drops
											// trailing zeros. A discount of "12.50" prints
											// "12.5%\nOFF", "20" prints "20%\nOFF" and "33.333"
											// prints "33.33%\nOFF". Only tile 0 uses this two-line
											// form; tiles 1 to 3 format through Utility with
											// currencyRate and put "% OFF" on one line.
											DecimalFormat df = new DecimalFormat(
													"##.##");
											String tempDiscPrice = df
													.format(Double.parseDouble(categoryList
															.get(i).getProductList()
															.get(0).getDiscount()));
											textViewOff.setText(tempDiscPrice
													+ "%\nOFF");

											mLinearLayout1
													.addView(textViewSpecialPrice);
											mLinearLayout1.addView(textViewOff);

										} else {

											textViewProductPriceNew
													.setGravity(Gravity.CENTER);
											textViewProductPriceNew
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(0)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));

										}
										mLinearLayoutLinear
												.addView(mLinearLayout1);
										mLinearLayoutLinear.setOnClickListener(FragmentHomeNewTheme.this);

										// mStringWishlistPrice decides price visibility. "1"
										// always shows the price views. "3" shows them only when
										// login data is present and the user's is_active is not
										// "2". Every other value, including the empty default,
										// hides them.
										if (mStringWishlistPrice.equalsIgnoreCase("1")) {
											textViewProductPriceNew
													.setVisibility(View.VISIBLE);
											textViewSpecialPrice
													.setVisibility(View.VISIBLE);
											textViewOff.setVisibility(View.VISIBLE);

										} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
											if (mGetLoginData != null
													&& mGetLoginData.getData() != null
													&& !mGetLoginData.getData().getUser()
															.getIs_active()
															.equalsIgnoreCase("2")) {
												textViewProductPriceNew
														.setVisibility(View.VISIBLE);
												textViewSpecialPrice
														.setVisibility(View.VISIBLE);
												textViewOff.setVisibility(View.VISIBLE);

											} else {

												textViewProductPriceNew
														.setVisibility(View.GONE);
												textViewSpecialPrice
														.setVisibility(View.GONE);
												textViewOff.setVisibility(View.GONE);
											}
										} else {

											textViewProductPriceNew
													.setVisibility(View.GONE);
											textViewSpecialPrice
													.setVisibility(View.GONE);
											textViewOff.setVisibility(View.GONE);

										}

									}

									// Tile 1 exists only with two or more products. The blocks for
									// tiles 2 and 3 are nested inside it, so they are never
									// reached with a single product.
									if (categoryList.get(i).getProductList().size() > 1) {

										final ImageView imageView1 = new ImageView(
												mainActivity);
										imageView1.setId(1);
										imageView1.setTag(categoryList.get(i));

										if (categoryList.get(i).getProductList().get(1) != null) {
											if (categoryList.get(i).getProductList()
													.get(1).getImgUrl() != null) {
												try {
													Picasso.with(mainActivity)
															.load(categoryList.get(i)
																	.getProductList().get(1)
																	.getImgUrl())
															.placeholder(
																	R.drawable.bg_placeholder)
															.into(imageView1);

												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											if (mStringSize != null
													&& !mStringSize.equalsIgnoreCase("")) {
												if (mStringSize.equalsIgnoreCase("1")) {
													imageView1
															.setScaleType(ScaleType.FIT_CENTER);
												} else {
													imageView1
															.setScaleType(ScaleType.CENTER_INSIDE);
												}

											}
											imageView1
													.setLayoutParams(mLinearLayoutLinearImageParams1);
											imageView1.setBackgroundColor(Color.WHITE);
											imageView1
													.setOnClickListener(FragmentHomeNewTheme.this);
											mLinearLayoutLinear1.addView(imageView1);

											final TextView textViewProductName1 = new TextView(
													mainActivity);
											textViewProductName1.setId(1);
											textViewProductName1.setTag(categoryList
													.get(i));

											LinearLayout.LayoutParams textViewProductNameParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.width_image_test),
													getResources()
															.getInteger(
																	R.integer.dynamic_textview_height));
											textViewProductNameParams1.setMargins(3, 0,
													0, 0);
											textViewProductName1
													.setLayoutParams(textViewProductNameParams1);

											textViewProductName1
													.setGravity(Gravity.CENTER);
											textViewProductName1.setSingleLine(true);
											textViewProductName1
													.setEllipsize(TextUtils.TruncateAt.END);
											textViewProductName1.setTextColor(Color.BLACK);
											textViewProductName1
													.setBackgroundColor(Color.WHITE);
											textViewProductName1
													.setTextSize((float) getResources()
															.getDimension(
																	R.dimen.banner_product_size)); // in sp

											if (categoryList.get(i).getProductList().get(1)
													.getName() != null) {
												textViewProductName1.setText(categoryList
														.get(i).getProductList().get(1)
														.getName());
											}

											if (mStringScaleSize != null
													&& !mStringScaleSize.equalsIgnoreCase("")) {
												if (mStringScaleSize.equalsIgnoreCase("1")) {
													textViewProductName1.setVisibility(View.GONE);
												} else {
													textViewProductName1.setVisibility(View.VISIBLE);
												}

											}


											textViewProductName1.setPadding(
													getResources()
															.getInteger(
																	R.integer.padding_15),
													0,
													getResources()
															.getInteger(
																	R.integer.padding_15),
													0);
											textViewProductName1
													.setOnClickListener(FragmentHomeNewTheme.this);

											mLinearLayoutLinear1
													.addView(textViewProductName1);

											final TextView textViewProductPriceNew1 = new TextView(
													mainActivity);
											textViewProductPriceNew1.setId(0);
											textViewProductPriceNew1.setTag(categoryList
													.get(i));
											LinearLayout.LayoutParams textViewProductPriceNewParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.width_image_test),
													getResources()
															.getInteger(
																	R.integer.dynamic_textview_height));
											textViewProductPriceNewParams1.setMargins(3,
													0, 0, 0);

											textViewProductPriceNew1
													.setLayoutParams(textViewProductPriceNewParams1);

											textViewProductPriceNew1
													.setGravity(Gravity.CENTER);
											textViewProductPriceNew1
													.setSingleLine(true);
											textViewProductPriceNew1
													.setEllipsize(TextUtils.TruncateAt.END);
											textViewProductPriceNew1.setTextColor(Color.BLACK);
											textViewProductPriceNew1
													.setBackgroundColor(Color.WHITE);
											textViewProductPriceNew1
													.setTextSize((float) getResources()
															.getDimension(
																	R.dimen.banner_product_size)); // in sp
											textViewProductPriceNew1
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(1)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));
											textViewProductPriceNew1
													.setOnClickListener(FragmentHomeNewTheme.this);
											mLinearLayoutLinear1
													.addView(textViewProductPriceNew1);

											final TextView textViewSpecialPrice1 = new TextView(
													mainActivity);
											textViewSpecialPrice1.setId(1);
											textViewSpecialPrice1.setTag(categoryList
													.get(i));
											textViewSpecialPrice1
													.setGravity(android.view.Gravity.CENTER);

											textViewSpecialPrice1.setSingleLine(true);
											textViewSpecialPrice1
													.setTextColor(Color.BLACK);
											textViewSpecialPrice1
													.setEllipsize(TextUtils.TruncateAt.END);

											LinearLayout.LayoutParams textViewSpecialPriceParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.half_width_image),
													LinearLayout.LayoutParams.WRAP_CONTENT);
											textViewSpecialPriceParams1.setMargins(10, 5,
													0, 5);
											textViewSpecialPrice1
													.setLayoutParams(textViewSpecialPriceParams1);
											textViewSpecialPrice1
													.setTextSize((float) getResources()
															.getDimension(R.dimen.text_6)); // in sp
											textViewSpecialPrice1
													.setPaintFlags(textViewSpecialPrice1
															.getPaintFlags()
															| Paint.STRIKE_THRU_TEXT_FLAG);
											textViewSpecialPrice1
													.setOnClickListener(FragmentHomeNewTheme.this);

											final TextView textViewOff1 = new TextView(
													mainActivity);
											textViewOff1.setId(1);
											textViewOff1.setTag(categoryList.get(i));
											textViewOff1.setGravity(Gravity.LEFT);
											textViewOff1.setSingleLine(true);
											textViewOff1.setTextSize((float) getResources()
													.getDimension(R.dimen.text_6)); // in sp
											LinearLayout.LayoutParams mLayoutParamOff1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.half_width_image),
													LinearLayout.LayoutParams.WRAP_CONTENT);
											mLayoutParamOff1.setMargins(10, 5, 5, 5);

											textViewOff1.setLayoutParams(mLayoutParamOff1);

											textViewOff1

													.setEllipsize(TextUtils.TruncateAt.END);
											textViewOff1.setTextColor(Color.RED);
											textViewOff1
													.setOnClickListener(FragmentHomeNewTheme.this);

											// Same special-price rule as tile 0; here the
											// struck-through price and discount go into
											// mLinearLayout2.
											if (categoryList.get(i).getProductList().get(1)
													.getSpecialprice() != null
													&& !categoryList.get(i).getProductList()
													.get(1).getSpecialprice()
													.equalsIgnoreCase("")
													&& !categoryList.get(i).getProductList()
													.get(1).getSpecialprice()
													.equalsIgnoreCase("0")) {

												textViewProductPriceNew1
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		Double.parseDouble(categoryList
																				.get(i)
																				.getProductList()
																				.get(1)
																				.getSpecialprice()),
																		currencyRate,
																		"##,###,##0.##"));

												textViewOff1.setText(Utility
														.getDecimalFormateForCheckoutWithoutCurrency(
																mainActivity,
																Double.valueOf(categoryList
																		.get(i)
																		.getProductList()
																		.get(1)
																		.getDiscount()),
																currencyRate,
																"##,###,##0.##")
														+ "% OFF");

												textViewSpecialPrice1
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		categoryList.get(i)
																				.getProductList()
																				.get(1)
																				.getPrice(),
																		currencyRate,
																		"##,###,##0.##"));

												mLinearLayout2
														.addView(textViewSpecialPrice1);

												mLinearLayout2.addView(textViewOff1);

											} else {
												textViewProductPriceNew1.setGravity(Gravity.CENTER);
												textViewProductPriceNew1.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

											}
											mLinearLayoutLinear1.addView(mLinearLayout2);
											mLinearLayoutLinear1.setOnClickListener(FragmentHomeNewTheme.this);

											// Same visibility rule as tile 0, keyed on
											// mStringWishlistPrice and the user's is_active.
											if (mStringWishlistPrice.equalsIgnoreCase("1")) {
													textViewSpecialPrice1.setVisibility(View.VISIBLE);
													textViewProductPriceNew1.setVisibility(View.VISIBLE);
													textViewOff1.setVisibility(View.VISIBLE);
											} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
												if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
													textViewSpecialPrice1.setVisibility(View.VISIBLE);
													textViewProductPriceNew1.setVisibility(View.VISIBLE);
													textViewOff1.setVisibility(View.VISIBLE);

												} else {
													textViewSpecialPrice1.setVisibility(View.GONE);
													textViewProductPriceNew1.setVisibility(View.GONE);
													textViewOff1.setVisibility(View.GONE);
												}
											} else {
												textViewSpecialPrice1.setVisibility(View.GONE);
												textViewProductPriceNew1.setVisibility(View.GONE);
												textViewOff1.setVisibility(View.GONE);
											}

										}
										Utility.debugger("jvs product size..."
												+ categoryList.get(i).getProductList()
														.size());

										// Tile 2 needs more than two products.
										if (categoryList.get(i).getProductList().size() > 2) {

											final ImageView imageView2 = new ImageView(
													mainActivity);
											imageView2.setId(2);
											imageView2.setTag(categoryList.get(i));
											if (categoryList.get(i).getProductList().get(2) != null) {
												if (categoryList.get(i).getProductList()
														.get(2).getImgUrl() != null) {
													try {
														Picasso.with(mainActivity)
																.load(categoryList.get(i)
																		.getProductList().get(2)
																		.getImgUrl())
																.placeholder(
																		R.drawable.bg_placeholder)
																.into(imageView2);

													} catch (Exception e) {
														e.printStackTrace();
													}
												}

												if (mStringSize != null
														&& !mStringSize.equalsIgnoreCase("")) {
													if (mStringSize.equalsIgnoreCase("1")) {
														imageView2
																.setScaleType(ScaleType.FIT_CENTER);
													} else {
														imageView2
																.setScaleType(ScaleType.CENTER_INSIDE);
													}

												}
												imageView2
														.setLayoutParams(mLinearLayoutLinearImageParams2);
												imageView2.setBackgroundColor(Color.WHITE);
												imageView2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2.addView(imageView2);

												final TextView textViewProductName2 = new TextView(
														mainActivity);
												textViewProductName2.setId(2);
												textViewProductName2.setTag(categoryList
														.get(i));
												LinearLayout.LayoutParams textViewProductNameParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.width_image_test),
														getResources()
																.getInteger(
																		R.integer.dynamic_textview_height));

												textViewProductNameParams2.setMargins(3,
														0, 0, 0);
												textViewProductName2
														.setLayoutParams(textViewProductNameParams2);
												textViewProductName2.setPadding(
														getResources()
																.getInteger(
																		R.integer.padding_15),
														0,
														getResources()
																.getInteger(
																		R.integer.padding_15),
														0);
												textViewProductName2
														.setGravity(Gravity.CENTER);
												textViewProductName2.setSingleLine(true);
												textViewProductName2
														.setTextColor(Color.BLACK);
												textViewProductName2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewProductName2
														.setBackgroundColor(Color.WHITE);
												textViewProductName2
														.setTextSize((float) getResources()
																.getDimension(
																		R.dimen.banner_product_size)); // in sp

												if (categoryList.get(i).getProductList()
														.get(2).getName() != null) {
													textViewProductName2.setText(categoryList
															.get(i).getProductList().get(2)
															.getName());
												}
												if (mStringScaleSize != null
														&& !mStringScaleSize.equalsIgnoreCase("")) {
													if (mStringScaleSize.equalsIgnoreCase("1")) {
														textViewProductName2.setVisibility(View.GONE);
													} else {
														textViewProductName2.setVisibility(View.VISIBLE);
													}

												}


												textViewProductName2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2
														.addView(textViewProductName2);

												final TextView textViewProductPriceNew2 = new TextView(
														mainActivity);
												textViewProductPriceNew2.setId(0);
												textViewProductPriceNew2.setTag(categoryList
														.get(i));
												LinearLayout.LayoutParams textViewProductPriceNewParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.width_image_test),
														getResources()
																.getInteger(
																		R.integer.dynamic_textview_height));
												textViewProductPriceNewParams2.setMargins(3,
														0, 3, 0);
												textViewProductPriceNew2
														.setLayoutParams(textViewProductPriceNewParams2);
												textViewProductPriceNew2
														.setGravity(Gravity.CENTER);
												textViewProductPriceNew2.setSingleLine(true);
												textViewProductPriceNew2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewProductPriceNew2.setTextColor(Color.BLACK);

												textViewProductPriceNew2
														.setBackgroundColor(Color.WHITE);
												textViewProductPriceNew2
														.setTextSize((float) getResources()
																.getDimension(
																		R.dimen.banner_product_size)); // in sp

												textViewProductPriceNew2
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		categoryList.get(i)
																				.getProductList()
																				.get(2)
																				.getPrice(),
																		currencyRate,
																		"##,###,##0.##"));
												textViewProductPriceNew2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2
														.addView(textViewProductPriceNew2);

												final TextView textViewSpecialPrice2 = new TextView(
														mainActivity);
												textViewSpecialPrice2.setId(0);
												textViewSpecialPrice2
														.setTag(categoryList.get(i));
												textViewSpecialPrice2.setSingleLine(true);
												textViewSpecialPrice2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewSpecialPrice2.setTextColor(Color.BLACK);
												LinearLayout.LayoutParams textViewSpecialPriceParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.half_width_image),
														LinearLayout.LayoutParams.WRAP_CONTENT);
												textViewSpecialPriceParams2.setMargins(10,
														5, 0, 5);
												textViewSpecialPrice2
														.setLayoutParams(textViewSpecialPriceParams2);
												textViewSpecialPrice2
														.setPaintFlags(textViewSpecialPrice2
																.getPaintFlags()
																| Paint.STRIKE_THRU_TEXT_FLAG);

												textViewSpecialPrice2
														.setGravity(android.view.Gravity.CENTER);
												textViewSpecialPrice2.setTextSize((float) getResources()
														.getDimension(R.dimen.text_6)); // in sp

												textViewSpecialPrice2
														.setOnClickListener(FragmentHomeNewTheme.this);

												final TextView textViewOff2 = new TextView(
														mainActivity);
												textViewOff2.setId(2);
												textViewOff2.setTag(categoryList.get(i));
												textViewOff2.setGravity(Gravity.LEFT);
												textViewOff2.setSingleLine(true);

												textViewOff2.setTextSize((float) getResources()
														.getDimension(R.dimen.text_6)); // in sp
												LinearLayout.LayoutParams mLayoutParamOff2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.half_width_image),
														LinearLayout.LayoutParams.WRAP_CONTENT);
												mLayoutParamOff2.setMargins(10, 5, 5, 5);

												textViewOff2.setLayoutParams(mLayoutParamOff2);

												textViewOff2

														.setEllipsize(TextUtils.TruncateAt.END);
												textViewOff2.setTextColor(Color.RED);
												textViewOff2
														.setOnClickListener(FragmentHomeNewTheme.this);

												// Same special-price rule; the price row for this
												// tile is mLinearLayout3.
												if (categoryList.get(i).getProductList()
														.get(2).getSpecialprice() != null
														&& !categoryList.get(i)
														.getProductList().get(2)
														.getSpecialprice()
														.equalsIgnoreCase("")
														&& !categoryList.get(i)
														.getProductList().get(2)
														.getSpecialprice()
														.equalsIgnoreCase("0")) {

													textViewProductPriceNew2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			Double.parseDouble(categoryList
																					.get(i)
																					.getProductList()
																					.get(2)
																					.getSpecialprice()),
																			currencyRate,
																			"##,###,##0.##"));
													textViewSpecialPrice2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(2)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));

													textViewOff2.setText(Utility
															.getDecimalFormateForCheckoutWithoutCurrency(
																	mainActivity,
																	Double.valueOf(categoryList
																			.get(i)
																			.getProductList()
																			.get(2)
																			.getDiscount()),
																	currencyRate,
																	"##,###,##0.##")
															+ "% OFF");

													mLinearLayout3
															.addView(textViewSpecialPrice2);

													mLinearLayout3.addView(textViewOff2);

												} else {
													textViewProductPriceNew2
															.setGravity(Gravity.CENTER);
													textViewProductPriceNew2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(2)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));

												}
												mLinearLayoutLinear2
														.addView(mLinearLayout3);
												mLinearLayoutLinear2
														.setOnClickListener(FragmentHomeNewTheme.this);

												if (mStringWishlistPrice.equalsIgnoreCase("1")) {

													textViewProductPriceNew2
															.setVisibility(View.VISIBLE);
													textViewSpecialPrice2
															.setVisibility(View.VISIBLE);
													textViewOff2.setVisibility(View.VISIBLE);

												} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
													if (mGetLoginData != null
															&& mGetLoginData.getData() != null
															&& !mGetLoginData.getData()
																	.getUser()
																	.getIs_active()
																	.equalsIgnoreCase("2")) {
														textViewProductPriceNew2
																.setVisibility(View.VISIBLE);
														textViewSpecialPrice2
																.setVisibility(View.VISIBLE);
														textViewOff2.setVisibility(View.VISIBLE);

													} else {

														textViewProductPriceNew2
																.setVisibility(View.GONE);
														textViewSpecialPrice2
																.setVisibility(View.GONE);
														textViewOff2.setVisibility(View.GONE);
													}
												} else {

													textViewProductPriceNew2
															.setVisibility(View.GONE);
													textViewSpecialPrice2
															.setVisibility(View.GONE);
													textViewOff2.setVisibility(View.GONE);

												}

											}

											// No size check guards get(3). With exactly three
											// products it throws IndexOutOfBoundsException, and
											// this catch absorbs it, so no fourth tile is built.
											// Any other exception raised while building tile 3
											// also ends up here.
											try {

												final ImageView imageView3 = new ImageView(
														mainActivity);
												imageView3.setId(3);
												imageView3.setTag(categoryList.get(i));
												Utility.debugger("jvs cat size  0000>>>>>>>"
														+ categoryList.size());

												if (categoryList.get(i).getProductList()
														.get(3) != null) {
													if (categoryList.get(i).getProductList()
															.get(3).getImgUrl() != null) {
														try {
															Picasso.with(mainActivity)
																	.load(categoryList.get(i)
																			.getProductList()
																			.get(3)
																			.getImgUrl())
																	.placeholder(
																			R.drawable.bg_placeholder)
																	.into(imageView3);

														} catch (Exception e) {
															e.printStackTrace();
														}
													}

													if (mStringSize != null
															&& !mStringSize.equalsIgnoreCase("")) {
														if (mStringSize.equalsIgnoreCase("1")) {
															imageView3
																	.setScaleType(ScaleType.FIT_CENTER);
														} else {
															imageView3
																	.setScaleType(ScaleType.CENTER_INSIDE);
														}

													}
													imageView3
															.setLayoutParams(mLinearLayoutLinearImageParams3);
													imageView3.setBackgroundColor(Color.WHITE);
													imageView3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3.addView(imageView3);

													final TextView textViewProductName3 = new TextView(
															mainActivity);
													textViewProductName3.setId(3);
													textViewProductName3.setTag(categoryList
															.get(i));
													LinearLayout.LayoutParams textViewProductNameParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.width_image_test),
															getResources().getInteger(
																	R.integer.dynamic_textview_height));
													textViewProductNameParams3.setMargins(3, 0,
															0, 0);
													textViewProductName3
															.setLayoutParams(textViewProductNameParams3);

													textViewProductName3
															.setGravity(Gravity.CENTER);
													textViewProductName3.setSingleLine(true);
													textViewProductName3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewProductName3
															.setBackgroundColor(Color.WHITE);
													textViewProductName3.setTextColor(Color.BLACK);

													textViewProductName3
															.setTextSize((float) getResources()
																	.getDimension(
																			R.dimen.banner_product_size)); // in sp
													if (categoryList.get(i).getProductList()
															.get(3).getName() != null) {
														textViewProductName3.setText(categoryList
																.get(i).getProductList().get(3)
																.getName());
													}
													if (mStringScaleSize != null
															&& !mStringScaleSize.equalsIgnoreCase("")) {
														if (mStringScaleSize.equalsIgnoreCase("1")) {
															textViewProductName3.setVisibility(View.GONE);
														} else {
															textViewProductName3.setVisibility(View.VISIBLE);
														}

													}

													textViewProductName3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3
															.addView(textViewProductName3);

													final TextView textViewProductPriceNew3 = new TextView(
															mainActivity);
													textViewProductPriceNew3.setId(3);
													textViewProductPriceNew3
															.setTag(categoryList.get(i));

													LinearLayout.LayoutParams textViewProductPriceNewParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.width_image_test),
															getResources().getInteger(
																	R.integer.dynamic_textview_height));
													textViewProductPriceNewParams3.setMargins(3,
															0, 0, 0);
													textViewProductPriceNew3
															.setLayoutParams(textViewProductPriceNewParams3);

													textViewProductPriceNew3
															.setGravity(Gravity.CENTER);
													textViewProductPriceNew3.setSingleLine(true);
													textViewProductPriceNew3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewProductPriceNew3
															.setBackgroundColor(Color.WHITE);
													textViewProductPriceNew3.setTextColor(Color.BLACK);
													textViewProductPriceNew3
															.setTextSize((float) getResources()
																	.getDimension(
																			R.dimen.banner_product_size)); // in sp
													textViewProductPriceNew3
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(3)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));
													textViewProductPriceNew3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3
															.addView(textViewProductPriceNew3);

													final TextView textViewSpecialPrice3 = new TextView(
															mainActivity);
													textViewSpecialPrice3.setId(3);
													textViewSpecialPrice3
															.setTag(categoryList.get(i));
													textViewSpecialPrice3
															.setGravity(Gravity.CENTER);

													textViewSpecialPrice3.setSingleLine(true);
													textViewSpecialPrice3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewSpecialPrice3.setTextColor(Color.BLACK);
													textViewSpecialPrice3
															.setTextSize((float) getResources()
																	.getDimension(R.dimen.text_6)); // in sp

													LinearLayout.LayoutParams textViewSpecialPriceParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.half_width_image),
															LinearLayout.LayoutParams.WRAP_CONTENT);
													textViewSpecialPriceParams3.setMargins(10,
															5, 0, 5);
													textViewSpecialPrice3
															.setLayoutParams(textViewSpecialPriceParams3);
													textViewSpecialPrice3
															.setPaintFlags(textViewSpecialPrice3
																	.getPaintFlags()
																	| Paint.STRIKE_THRU_TEXT_FLAG);
													textViewSpecialPrice3
															.setOnClickListener(FragmentHomeNewTheme.this);

													final TextView textViewOff3 = new TextView(
															mainActivity);
													textViewOff3.setId(3);
													textViewOff3.setTag(categoryList.get(i));
													textViewOff3.setGravity(Gravity.LEFT);

													textViewOff3.setSingleLine(true);
													LinearLayout.LayoutParams mLayoutParamOff3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.half_width_image),
															LinearLayout.LayoutParams.WRAP_CONTENT);
													mLayoutParamOff3.setMargins(10, 5, 5, 5);

													textViewOff3.setLayoutParams(mLayoutParamOff3);
													textViewOff3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewOff3.setTextColor(Color.RED);
													textViewOff3.setTextSize((float) getResources()
															.getDimension(R.dimen.text_6)); // in sp

													textViewOff3
															.setOnClickListener(FragmentHomeNewTheme.this);

													// Same special-price rule; the price row for this
													// tile is mLinearLayout4.
													if (categoryList.get(i).getProductList()
															.get(3).getSpecialprice() != null
															&& !categoryList.get(i)
															.getProductList().get(3)
															.getSpecialprice()
															.equalsIgnoreCase("")
															&& !categoryList.get(i)
															.getProductList().get(3)
															.getSpecialprice()
															.equalsIgnoreCase("0")) {

														textViewSpecialPrice3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				categoryList.get(i)
																						.getProductList()
																						.get(3)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));
														textViewProductPriceNew3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				Double.parseDouble(categoryList
																						.get(i)
																						.getProductList()
																						.get(3)
																						.getSpecialprice()),
																				currencyRate,
																				"##,###,##0.##"));

														textViewOff3.setText(Utility
																.getDecimalFormateForCheckoutWithoutCurrency(
																		mainActivity,
																		Double.valueOf(categoryList
																				.get(i)
																				.getProductList()
																				.get(3)
																				.getDiscount()),
																		currencyRate,
																		"##,###,##0.##")
																+ "% OFF");

														mLinearLayout4
																.addView(textViewSpecialPrice3);

														mLinearLayout4.addView(textViewOff3);

													} else {
														textViewProductPriceNew3
																.setGravity(Gravity.CENTER);
														textViewProductPriceNew3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				categoryList.get(i)
																						.getProductList()
																						.get(3)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));

													}
													mLinearLayoutLinear3
															.addView(mLinearLayout4);
													mLinearLayoutLinear3
															.setOnClickListener(FragmentHomeNewTheme.this);

													if (mStringWishlistPrice.equalsIgnoreCase("1")) {
														textViewProductPriceNew3
																.setVisibility(View.VISIBLE);
														textViewSpecialPrice3
																.setVisibility(View.VISIBLE);
														textViewOff3.setVisibility(View.VISIBLE);

													} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
														if (mGetLoginData != null
																&& mGetLoginData.getData() != null
																&& !mGetLoginData.getData()
																		.getUser()
																		.getIs_active()
																		.equalsIgnoreCase("2")) {
															textViewProductPriceNew3
																	.setVisibility(View.VISIBLE);
															textViewSpecialPrice3
																	.setVisibility(View.VISIBLE);
															textViewOff3.setVisibility(View.VISIBLE);

														} else {

															textViewProductPriceNew3
																	.setVisibility(View.GONE);
															textViewSpecialPrice3
																	.setVisibility(View.GONE);
															textViewOff3.setVisibility(View.GONE);

														}
													} else {

														textViewProductPriceNew3
																.setVisibility(View.GONE);
														textViewSpecialPrice3
																.setVisibility(View.GONE);
														textViewOff3.setVisibility(View.GONE);

													}

												}

											} catch (Exception e) {
												e.printStackTrace();
											}

										}

									}

								}

								// Row assembly. With one product, only tile 0 is added and tiles 1
								// to 3 are GONE. The size < 2 branch is reached only with an empty
								// list. With two products, the size < 3 branch still adds tile 2's
								// box to the bottom row. From three products on, all four tile
								// boxes are added.
								if (categoryList.get(i).getProductList().size() == 1) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinear1.setVisibility(View.GONE);
									mLinearLayoutLinear2.setVisibility(View.GONE);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);

								} else if (categoryList.get(i).getProductList().size() < 2) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinear2.setVisibility(View.GONE);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);

								} else if (categoryList.get(i).getProductList().size() < 3) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear2);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);
									mLinearLayoutView.addView(mLinearLayoutLinearImage1);

								} else {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear2);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear3);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);
									mLinearLayoutView.addView(mLinearLayoutLinearImage1);

								}
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("small_banner")) {
								// Banner types share one pattern: set orientation and params,
								// build a HorizontalListAdapter with a row layout and a mode
								// string passed through unchanged, then call notifyDataSetChanged
								// after setAdapter.
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_small_banner,
										categoryList.get(i).getProductList(), false,
										"small");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner")) {
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_large_banner,
										categoryList.get(i).getProductList(), false,
										"large");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("medium_banner")) {
								// Medium banners use their own LEFT-gravity params instead of the
								// centered mLayoutParamss, and hide both scroll bars.
								FrameLayout.LayoutParams mLayoutParamsUp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
								mLinearLayoutView.setLayoutParams(mLayoutParamsUp);
								horizontalScrollview.setVerticalScrollBarEnabled(false);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(false);

								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_medium_banner,
										categoryList.get(i).getProductList(), false,
										"medium");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("medium_banner_small")) {
								FrameLayout.LayoutParams mLayoutParamsUp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
								mLinearLayoutView.setLayoutParams(mLayoutParamsUp);
								horizontalScrollview.setVerticalScrollBarEnabled(false);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(false);

								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_medium_banner_small,
										categoryList.get(i).getProductList(), false,
										"medium_small");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner_horizontal_split")) {
								// "large_banner_horizontal_split" uses row_verticle_banner_split
								// with mode "vertical", while "large_banner_vertical_split" below
								// uses row_horizontal_banner_split with mode "horizontal".
								Utility.debugger("jvs come in vertical split...");
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_verticle_banner_split,
										categoryList.get(i).getProductList(), false,
										"vertical");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner_vertical_split")) {
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(
										mainActivity,
										R.layout.row_horizontal_banner_split,
										categoryList.get(i).getProductList(), false,
										"horizontal");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("product_horizontal")) {
								// product_horizontal keeps the current layout params and enables
								// the horizontal scroll bar. Padding 5 on all sides replaces the
								// left padding of 10 set earlier.
								mLinearLayoutView.setPadding(5, 5, 5, 5);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(true);
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_product,
										categoryList.get(i).getProductList(), false,
										"products_horizontal");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("product_vertical")) {
								mLinearLayoutView.setPadding(0, 0, 0, 0);
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_product_vertical,
										categoryList.get(i).getProductList(), false,
										"products_vertical");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("recently_viewed")) {
								Utility.debugger("jvs category in recently_viewed 11.....");
								// recently_viewed draws from categoryListRecentlyView, not from
								// this category's own products. Each non-empty entry sets the
								// adapter again, so the last non-empty entry is the one shown. An
								// empty entry hides the whole section, whatever came before it.
								// With a null or empty categoryListRecentlyView, nothing here
								// changes visibility.
								if (categoryListRecentlyView != null && categoryListRecentlyView.size() > 0) {
									for (int j = 0; j < categoryListRecentlyView.size(); j++) {

										if (categoryListRecentlyView.get(j).getProductList() != null && categoryListRecentlyView.get(j).getProductList().size() > 0) {

											mLinearLayoutView.setPadding(0, 0, 0, 0);
											mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

											scrollAdapter = new HorizontalListAdapter(mainActivity,
													R.layout.row_product,
													categoryListRecentlyView.get(j).getProductList(), false,
													"products_horizontal_recently");
											horizontalScrollview.setAdapter(mainActivity,
													scrollAdapter);
											scrollAdapter.notifyDataSetChanged();
											childAt.setVisibility(View.VISIBLE);
										} else {
											mLinearLayoutMainView.setVisibility(View.GONE);
											mLinearLayoutView.setVisibility(View.GONE);
											horizontalScrollview.setVisibility(View.GONE);
											childAt.setVisibility(View.GONE);
										}
									}
								}
							}
						}

					}
					// These steps run after the loop even when categoryList is null or empty, so
					// the spinner is always removed and the scroll view shown once a load finishes
					// while the fragment is attached.
					mainActivity.setGuestData();
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					mScrollViewHome.setVisibility(View.VISIBLE);
					// onResumeData runs only when this screen is on top: either the back stack is
					// empty, or its top entry's name equals Tags.TAG_FRAGMENT_HOME_NEW_THEME. If
					// another fragment has been pushed in the meantime, it is skipped.
					int count = mainActivity.getSupportFragmentManager()
							.getBackStackEntryCount();
					if (count > 0) {
						if (mainActivity
								.getSupportFragmentManager()
								.getBackStackEntryAt(count - 1)
								.getName()
								.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
							onResumeData();
						}
					} else {
						onResumeData();
					}

				}

			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> loader) {
			}
		});
	}

}
