package com.sollerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollerio.ui.MainActivity;
import com.sollerio.util.Util;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherSignsInAndOpensHome() {
        MainActivity main = launch(null);
        assertEquals(stub.token(), Util.getStringValue("access_token"));
        waitFor(() -> "Robin Vale".equals(Util.getStringValue("FULLNAME")));
        assertTrue(main.findViewById(R.id.navigation).isShown());
    }
}
