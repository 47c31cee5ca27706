package app.graphml.io.internal;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.item.Kind;
import app.layout.Item;
import app.layout.NodeRealizer;
import app.layout.tree.Branch;
import app.layout.tree.Group;
import app.layout.tree.Leaf;
import app.layout.tree.PagedSelection;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads table node realizers: the columns and rows with their ids, and the labels
 * placed by a column or row model, whose parameter names the column or row by its id.
 */
final class TableNodeWriter extends AbstractNodeSerializer {
  /** The ids of the table being written. */
  private ColumnRowNamer namer;
  /** The columns and rows of the table being read, by id. */
  private ParserRegistry registry;

  public String getElementName() {
    return "TableNode";
  }

  public Class getNodeClass() {
    return PagedSelection.class;
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    Branch table = ((PagedSelection) realizer).getBranch();
    namer = new ColumnRowNamer();
    writer.startElement("Table", Elements.NAMESPACE);
    for (int i = 0; i < table.groupCount(); i++) {
      writeColumn(table.groupAt(i), writer);
    }
    for (int i = 0; i < table.leafCount(); i++) {
      writeRow(table.leafAt(i), writer);
    }
    writer.endElement();
    super.writeContent(realizer, writer, context);
  }

  /**
   * Writes the column with its nested columns inside its element.
   */
  private void writeColumn(Group column, XmlWriter writer) {
    writer.startElement("Column", Elements.NAMESPACE).writeAttribute("id", namer.getColumnName(column))
        .writeAttribute("width", Double.toString(column.getWidth()));
    for (int i = 0; i < column.groupCount(); i++) {
      writeColumn(column.groupAt(i), writer);
    }
    writer.endElement();
  }

  /**
   * Writes the row with its nested rows inside its element.
   */
  private void writeRow(Leaf row, XmlWriter writer) {
    writer.startElement("Row", Elements.NAMESPACE).writeAttribute("id", namer.getRowName(row))
        .writeAttribute("height", Double.toString(row.getHeight()));
    for (int i = 0; i < row.childCount(); i++) {
      writeRow(row.childAt(i), writer);
    }
    writer.endElement();
  }

  /**
   * Writes the label's model and, for a column or a row, the parameter with its id.
   */
  void writeLabel(Item label, XmlWriter writer, WriteContext context) throws WriteException {
    if (label.getAnchor() != null && context.serialize(label.getAnchor())) {
      if (label.getValue() instanceof Group) {
        writer.startElement("ColumnNodeLabelModelParameter", Elements.NAMESPACE)
            .writeAttribute("id", namer.getColumnName((Group) label.getValue())).endElement();
      } else if (label.getValue() instanceof Leaf) {
        writer.startElement("RowNodeLabelModelParameter", Elements.NAMESPACE)
            .writeAttribute("id", namer.getRowName((Leaf) label.getValue())).endElement();
      }
    }
  }

  /**
   * The columns and rows read replace those of the new realizer.
   */
  void readContent(NodeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    Branch table = ((PagedSelection) realizer).getBranch();
    table.getGroups().clear();
    table.getLeaves().clear();
    registry = new ParserRegistry();
    for (Element e : Elements.children(element, "Table")) {
      readColumns(e, table.getGroups());
      readRows(e, table.getLeaves());
    }
    super.readContent(realizer, element, context);
  }

  /**
   * Reads the Column children of the given element, with their nested columns, into the given
   * list of columns.
   */
  private void readColumns(Element parent, Collection columns) throws GraphMLParseException {
    for (Element column : Elements.children(parent, "Column")) {
      Group group = new Group();
      group.setWidth(Elements.number(column, "width"));
      columns.add(group);
      registry.putColumn(column.getAttribute("id"), group);
      readColumns(column, group.getGroups());
    }
  }

  /**
   * Reads the Row children of the given element, with their nested rows, into the given list of
   * rows.
   */
  private void readRows(Element parent, Collection rows) throws GraphMLParseException {
    for (Element row : Elements.children(parent, "Row")) {
      Leaf leaf = new Leaf();
      leaf.setHeight(Elements.number(row, "height"));
      rows.add(leaf);
      registry.putRow(row.getAttribute("id"), leaf);
      readRows(row, leaf.getChildren());
    }
  }

  /**
   * Gives a label with a column or row model that model and the column or row its parameter
   * names.
   */
  void readLabel(Item label, Element element, ParseContext context) throws GraphMLParseException {
    boolean[] found = new boolean[1];
    LabelModelReader.walk(element, new LabelModelChecker(found));
    if (found[0]) {
      LabelModelReader reader = new LabelModelReader(element);
      Node parameter = reader.getParameter();
      String id = parameter == null ? null : ((Element) parameter).getAttribute("id");
      Object value = reader.isColumn() ? registry.getColumn(id) : registry.getRow(id);
      if (value == null) {
        throw new GraphMLParseException("Unknown column or row " + id);
      }
      label.setAnchor((Kind) context.deserialize(reader.getModel()), value);
    }
  }
}
