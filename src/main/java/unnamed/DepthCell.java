package unnamed;

/**
 * One cell of a location's depth map: its column, row and depth.
 */
final class DepthCell {
	int column;
	int row;
	int depth;

	/**
	 * Values are stored as given; nothing here checks them against the map.
	 */
	DepthCell(int column, int row, int depth) {
		this.column = column;
		this.row = row;
		this.depth = depth;
	}
}
