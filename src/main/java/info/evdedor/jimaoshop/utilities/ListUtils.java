package info.evdedor.jimaoshop.utilities;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

	/**
	 * Joins the items with the separator, e.g. ["3","8"] and ',' give "3,8"; an empty list gives "".
	 */
	public static String join(List<String> list, char separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
