/*
 * Connects a Play Billing client and checks whether two fixed subscription products can be
 * queried, publishing the outcome only through the shared Util.isProductAvailable flag. The
 * constructor builds the client, and startConnection opens it. A successful setup then runs the
 * product query, whose callback sets the flag true or false. A disconnect starts a new connection
 * attempt. endConnection closes the client once the caller is done with it.
 */
package com.sollerio.ui.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.sollerio.util.Util;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Built once in the constructor and reused by every reconnect.
     */
    private BillingClient billingClient;
    private final Context context;

    public BillingManager(Context context) {
        this.context = context;
        initBillingClient();
    }

    private void initBillingClient() {
        // Registers this object as the purchase listener, so purchase updates arrive at
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only an OK setup leads to the query; any other setup result leaves
                // Util.isProductAvailable as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Each disconnect immediately starts another attempt on the same client, with no
                // delay or attempt count.
                startConnection(); // Retry connection
            }
        });
    }

    private void querySubscriptionProducts() {
        // Create the query for subscription products
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("vp_m_77_us").setProductType(BillingClient.ProductType.SUBS).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("vp_y_89_us").setProductType(BillingClient.ProductType.SUBS).build()
        );

        // Both product IDs go into one request, so a single callback reports on them together.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList != null && !productDetailsList.isEmpty()) {
                    // The loop exits after its first pass, so availability becomes true as soon as
                    // any one of the requested products comes back, whichever it is.
                    for (ProductDetails productDetails : productDetailsList) {
                        displayProductDetails();
                        break;
                    }
                } else {
                    handleNoProductDetails();
                }
            } else {
                handleBillingError(billingResult.getResponseCode());
            }
        });
    }

    private void handleNoProductDetails() {
        // No product details available
        Util.isProductAvailable = false;
    }

    /**
     * The response code is not inspected; every non-OK result has the same effect as an empty
     * list.
     */
    private void handleBillingError(int responseCode) {
        // Handle non-OK response codes
        Util.isProductAvailable = false;
    }

    private void displayProductDetails() {
        Util.isProductAvailable = true;
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {

    }

    // Call endConnection when you're done with the BillingClient
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
