package com.melsanex.platform.service.srvc;

import com.melsanex.platform.databean.TableColumnInfo;

/**
 * The time and sales of a service: the columns its time and sales table shows by default.
 */
public interface ObnoViaService {
  TableColumnInfo[] getDefaultColumns();
}
