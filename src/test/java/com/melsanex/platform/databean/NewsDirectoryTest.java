package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ServiceManager;

import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.api.io.TempDir;
import testsupport.TestWorkspace;

/** News: a workspace whose service delivers stories asks it for news at its start (Startup) and for each ticker's stories. */
class NewsDirectoryTest {
  @TempDir static Path dir;

  @ParameterizedTest
  @EnumSource(value = Enums$ServiceType.class, names = { "EVVEREN", "TDA", "TDA2" })
  void theServicesThatDeliverStoriesAreAskedForNews(Enums$ServiceType type) {
    TestWorkspace.folders(dir);
    TestWorkspace.services("news" + type, type);
    MWInstrument aapl = MWInstrument.create(new MWInstrument("AAPL", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    assertTrue(ServiceManager.hasNews());
    assertSame(ServiceManager.getServices().get(0).getPrimaryService(), ServiceManager.getNewsService(aapl));
  }
}
