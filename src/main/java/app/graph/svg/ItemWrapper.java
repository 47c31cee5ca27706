package app.graph.svg;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

import app.layout.Item;

/**
 * Holds a node label together with the stand-in that takes its place on the node realizer while
 * GraphSvgPainter paints the node. The stand-in paints the label into an SVG G element of its
 * own, appended to the node's element.
 */
final class ItemWrapper {

	private final GraphSvgPainter painter;
	private final Element parent;
	private final Item label;
	private final Item wrapper;

	ItemWrapper(GraphSvgPainter painter, Element parent, Item label) {
		this.painter = painter;
		this.parent = parent;
		this.label = label;
		this.wrapper = new GroupedItem(this);
	}

	static Item getWrapper(ItemWrapper owner) {
		return owner.wrapper;
	}

	static Item getLabel(ItemWrapper owner) {
		return owner.label;
	}

	/**
	 * A copy of the label: added to the label's node realizer in its place, it is placed and
	 * painted as the label would be, while the label itself is left untouched.
	 */
	private static final class GroupedItem extends Item {

		private final ItemWrapper owner;

		GroupedItem(ItemWrapper owner) {
			super(owner.label);
			this.owner = owner;
			setSelected(owner.label.isSelected());
		}

		/**
		 * Paints into a new G element, then hands the finished element to the painter's
		 * node-label hook.
		 */
		public void paint(Graphics2D gfx) {
			Element g = owner.painter.createElement("g");
			owner.parent.appendChild(g);
			owner.painter.setCurrentElement(g);
			super.paint(gfx);
			owner.painter.setCurrentElement(owner.parent);
			owner.painter.paintNodeLabel(owner.label, g);
		}
	}
}
