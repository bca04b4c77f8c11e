/*
 * Shop page that loads goods when its view is created and lists each one as its name, price and
 * type text. Tapping a row orders one unit of that good through DPayManager.purchaseGoods, and the
 * result message is shown as a toast.
 */
package com.norvania.dpaysdk.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvania.dpaysdk.DPayConfig;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.listener.DPayGetGoodsListListener;
import com.norvania.dpaysdk.listener.DPayPurchaseGoodsListener;
import com.norvania.dpaysdk.resource.DPayResource;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商城：商品列表，点击购买
 */
public class GoodsMallPage extends Page {
	/**
	 * Runs parallel to the adapter rows. Both are appended in the same order, so a list position
	 * indexes the matching JSON object here.
	 */
	private final ArrayList<JSONObject> goods = new ArrayList<JSONObject>();

	public GoodsMallPage(PageActivity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return DPayResource.getString("dpay_title_goods_mall");
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(DPayResource.getLayout("dpay_page_goods_mall"), container, false);
		final ListView list = (ListView) find(view, "dpay_goods_list");
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		// Requests page index 1 with a page size of 50 and no category.
		DPayManager.getGoodsList(null, 1, 50, DPayConfig.ConsumptionType.UNDEFINED, new DPayGetGoodsListListener() {
			@Override
			public void onGetGoodsList(DPayResultCode result, ArrayList items) {
				// Rows are added before the result is checked, so any returned items show even
				// when a failure is toasted.
				for (Object item : items) {
					JSONObject o = (JSONObject) item;
					goods.add(o);
					adapter.add(o.optString("name") + "  " + o.optString("price") + "  "
							+ DPayConfig.ConsumptionType.getConsumptionText(o.optInt("type")));
				}
				if (result != DPayResultCode.SUCCESS) {
					toast(result.message);
				}
			}
		});
		// position is the tapped row, and goods.get(position) is the object shown in it, because
		// of the parallel ordering.
		list.setOnItemClickListener((parent, v, position, id) -> {
			ArrayList<JSONObject> order = new ArrayList<JSONObject>();
			try {
				// JSONObject.put declares a checked JSONException, so the tap is dropped if
				// building the order fails.
				order.add(new JSONObject().put("id", goods.get(position).optInt("id")).put("count", 1));
			} catch (Exception e) {
				return;
			}
			DPayManager.purchaseGoods(activity, order, "", new DPayPurchaseGoodsListener() {
				@Override
				public void onPurchaseGoods(DPayResultCode result, String orderId, ArrayList bought, String tradeBankId, float payAmount) {
					toast(result.message);
				}
			});
		});
		return view;
	}
}
