package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.mine.MineCardBean;
import com.tortano.ui.bean.mine.MineOrderBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.MineContractImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders (unpaid and paid, searched) and certificates with their file, through MineContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class MineModelTest extends CampusTestCase {

    @Test
    public void listsOrdersAndDownloadsACertificate() throws Exception {
        login("S2023001", "stu123");
        MineView view = new MineView();
        IMineContract.Presenter mine = attach(new MineContractImpl(), view);
        mine.getMineOrderNum();
        assertEquals("2", view.await("count"));
        mine.getOrderList();
        MineOrderBean orders = view.await("orders");
        assertEquals(2, orders.getUnPayList().size());
        assertEquals(2, orders.getPayedList().size());
        mine.getOrderListSearch("住宿");
        orders = view.await("orders");
        assertEquals("1200.00", orders.getUnPayList().get(0).getAmount());
        assertEquals(0, orders.getPayedList().size());

        mine.getMineCard();
        MineCardBean card = view.await("card");
        assertTrue(card.isHasCredentials());
        ModuleBean cert = card.getCardList().get(0);
        HttpURLConnection download = (HttpURLConnection) new URL(cert.getRedirect()).openConnection();
        assertEquals("attachment;fileName=NCRE2024-00123.pdf", download.getHeaderField("Content-Disposition"));
        try (InputStream in = download.getInputStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "ISO-8859-1"));
        }
    }

    static class MineView extends Recorder implements IMineContract.IView {
        @Override
        public void getMineOrderNumSuccess(String data) {
            record("count", data);
        }

        @Override
        public void getMineCardSuccess(MineCardBean data) {
            record("card", data);
        }

        @Override
        public void getOrderListSuccess(MineOrderBean data) {
            record("orders", data);
        }
    }
}
