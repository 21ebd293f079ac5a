package com.gartelix.webapi2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The logon that the brokerage connection sends, through the wire format and back. */
class ClientMsgTest {

  @Test
  void logonSurvivesTheWire() throws Exception {
    UserSession2$Logon logon = UserSession2$Logon.newBuilder().setUserName("trader").setPassword("secret")
        .setClientAppId("app").setClientVersion("6.9.2").setMaxCollapsingLevel(0).setDropConcurrentSession(true)
        .setProtocolVersionMajor(2).build();
    byte[] wire = Webapi2$ClientMsg.newBuilder().setLogon(logon).build().toByteArray();

    Webapi2$ClientMsg back = Webapi2$ClientMsg.parseFrom(wire);
    assertTrue(back.hasLogon());
    assertEquals("trader", back.getLogon().getUserName());
    assertEquals("secret", back.getLogon().getPassword());
    assertEquals("6.9.2", back.getLogon().getClientVersion());
    assertTrue(back.getLogon().getDropConcurrentSession());
    assertEquals(2, back.getLogon().getProtocolVersionMajor());
  }
}
