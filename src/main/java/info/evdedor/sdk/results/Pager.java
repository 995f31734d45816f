/*
 * Paging details for a PageResult: current index, page size, total items, page count, and whether
 * earlier or later pages exist. Gson fills the public fields by name from the Pager JSON object.
 */
package info.evdedor.sdk.results;

import java.io.Serializable;

public class Pager implements Serializable {
	
	private static final long serialVersionUID = 4734835406371774533L;

	public Pager()
	{}
	
	public Pager(int pageIndex, int pageSize, int total, int pageTotal,
			boolean hasPreviousPage, boolean hasNextPage) {
		this.PageIndex = pageIndex;
		this.PageSize = pageSize;
		this.Total = total;
		this.PageTotal = pageTotal;
		this.HasPreviousPage = hasPreviousPage;
		this.HasNextPage = hasNextPage;
	}

	public int PageIndex;

	public int PageSize;

	public int Total;

	public int PageTotal;

	public boolean HasPreviousPage;

	public boolean HasNextPage;

}
