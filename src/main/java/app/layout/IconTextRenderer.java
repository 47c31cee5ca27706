/*
 * Measures, lays out and paints an element's text, either as plain lines or as HTML, together with
 * an optional icon. layout splits the text into TextLine objects or sizes a shared HTML label,
 * stores the result in model.content and sets the content size. paint, computeTextArea and
 * measureContent read that stored content back and tell the two shapes apart by type.
 * computeIconOrigin and computeTextOrigin place the icon and the text relative to each other from
 * iconHAlign, iconVAlign and iconTextGap. Most position math writes into the shared scratch array
 * and label from RenderContext, so callers read values out before the next call reuses them.
 */
package app.layout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;

import geom.Box;
import geom.Rect;

class IconTextRenderer extends BaseRenderer implements Measurable, Boundable {
   /**
    * Shared instance. The class declares no fields of its own; the scratch array, scratch line and
    * HTML label it uses all come from RenderContext.getInstance().
    */
   static final IconTextRenderer INSTANCE = new IconTextRenderer();

   // Grows the rectangle to cover the element's bounds; a negative size marks it as empty.
   public void expandBounds(Selectable selectable, Rectangle2D rectangle2D) {
      Rect rect = selectable.getBounds();

      // An empty rectangle is overwritten with the element's bounds and, with NodeRealizer.FLAG
      // clear, left at that.
      if (rectangle2D.getWidth() < 0.0 || rectangle2D.getHeight() < 0.0) {
         rectangle2D.setRect(rect.x, rect.y, rect.width, rect.height);

         if (!NodeRealizer.FLAG) {
            return;
         }
      }

      // Union of both boxes from their min and max corners: bounds (0,0,10,10) with rectangle
      // (5,5,10,10) give corners (0,0) and (15,15).
      rectangle2D.setFrameFromDiagonal(Math.min(rect.x, rectangle2D.getX()), Math.min(rect.y, rectangle2D.getY()), Math.max(rect.x + rect.width, rectangle2D.getX() + rectangle2D.getWidth()), Math.max(rect.y + rect.height, rectangle2D.getY() + rectangle2D.getHeight()));
   }

   /**
    * x and y are the element's top-left and width and height its size. The icon is painted first
    * and the text over it. Font, stroke and any changed color are put back before returning.
    */
   public void paint(Selectable selectable, Graphics2D graphics2D, double x, double y, double width, double height) {
      // Read once so every branch below sees the same value; when it is set, several branches take
      // a different path.
      boolean flag = NodeRealizer.FLAG;
      double textWidth;
      double textHeight;

      if (selectable.icon != null) {
         // The icon origin is written into the shared scratch array and must be used before
         // measureContent, two lines down, overwrites that same array with the content size.
         double[] point = computeIconOrigin(selectable, RenderContext.getInstance().scratch);
         paintIcon(graphics2D, selectable.icon, x + point[0], y + point[1]);
         measureContent(selectable, point);
         // With an icon, the text area is the measured content size rather than the element size
         // minus insets, so alignment works within the text's own extent.
         textWidth = point[0];
         textHeight = point[1];

         if (flag) {
            Insets insets = selectable.insets == null ? Selectable.DEFAULT_INSETS : selectable.insets;
            textWidth = width - (insets.left + insets.right);
            textHeight = height - (insets.top + insets.bottom);
         }
      } else {
         Insets insets = selectable.insets == null ? Selectable.DEFAULT_INSETS : selectable.insets;
         // Without an icon, the text area is the element size minus insets, using DEFAULT_INSETS
         // when none are set; width 100 with left and right insets of 2 gives 96.
         textWidth = width - (insets.left + insets.right);
         textHeight = height - (insets.top + insets.bottom);
      }

      if (selectable.text.length() > 0) {
         Color origColor = graphics2D.getColor();
         Font origFont = graphics2D.getFont();
         Stroke origStroke = graphics2D.getStroke();
         // A null foreground leaves the current color in place and, further down, skips plain text
         // entirely, so only HTML text is drawn in that case.
         Color textColor = selectable.foreground;

         if (textColor != null) {
            graphics2D.setColor(textColor);
         }

         graphics2D.setFont(selectable.font);
         // A fixed stroke keeps the underline width independent of whatever stroke the caller had
         // set.
         graphics2D.setStroke(LineStrokes.DEFAULT);
         drawing: {
            textBlock: {
               boolean needHtml = BasicHTML.isHTMLString(selectable.text);

               // HTML is rendered only when the text is HTML and Selectable.HTML_ENABLED holds;
               // otherwise the markup is drawn as the plain lines that layout stored.
               if (needHtml && Selectable.HTML_ENABLED) {
                  RenderContext ctx = RenderContext.getInstance();
                  // The shared label is reconfigured for this element, so its size reflects this
                  // text and font.
                  JComponent label = getHtmlComponent(selectable);

                  double[] point = computeTextOrigin(selectable, ctx.scratch);
                  x += point[0];
                  y += point[1];
                  Container c = ctx.container;
                  // Paints the label at the text origin, with coordinates truncated to ints and
                  // clipped to the text area; the container comes from RenderContext.
                  SwingUtilities.paintComponent(graphics2D, label, c, (int) x, (int) y, (int) textWidth, (int) textHeight);

                  if (!flag) {
                     // The HTML rendering replaces the plain-text drawing below.
                     break textBlock;
                  }
               }

               if (textColor == null) {
                  break textBlock;
               }

               RenderContext rc;
               double[] point;
               double actualY;
               double actualX;

               Object content;
               // Multi-line content from layout: lines stack downward from the text origin, and
               // each baseline is the running top plus that line's ascent.
               if ((content = selectable.content) instanceof ArrayList) {
                  ArrayList lines = (ArrayList) content;
                  rc = RenderContext.getInstance();
                  point = rc.scratch;
                  point = computeTextOrigin(selectable, point);
                  actualY = 0.0;
                  actualX = x + point[0];
                  y = y + point[1];

                  for (int i = 0; i < lines.size(); ++i) {
                     TextLine line = (TextLine) lines.get(i);
                     double offxbase = actualX;
                     double yOffset = y + line.ascent;

                     if (flag) {
                        break drawing;
                     }

                     // 0 is left, 1 is center and 2 is right within textWidth. For width 96 and a
                     // 40-wide line, center adds 28 and right adds 56.
                     switch (selectable.textAlign) {
                     case 1:
                        offxbase += (textWidth - line.width) / 2.0;

                        if (!flag) {
                           break;
                        }
                     case 2:
                        offxbase += textWidth - line.width;

                        if (!flag) {
                           break;
                        }
                     case 0:
                     default:
                        offxbase += 0.0;
                     }

                     graphics2D.drawString(line.text, (float) offxbase, (float) yOffset);
                     // The next line starts where this one's descent ends: top 5, ascent 10 and
                     // descent 3 give baseline 15 and a next top of 18.
                     y = yOffset + line.descent;

                     // The underline spans the full text-area width from the block's left edge
                     // rather than just this line, and it sits at the line's bottom.
                     if (selectable.underlined) {
                        Line2D.Double scratchLine = RenderContext.getInstance().scratchLine;
                        scratchLine.x2 = actualX + textWidth;
                        scratchLine.x1 = actualX;
                        scratchLine.y1 = y;
                        scratchLine.y2 = y;
                        graphics2D.draw(scratchLine);
                     }
                  }
               }

               // Single-line content, which layout stores when the text has exactly one line; it
               // is placed the same way as one pass of the loop above.
               if (content instanceof TextLine) {
                  rc = RenderContext.getInstance();
                  point = rc.scratch;
                  point = computeTextOrigin(selectable, point);
                  actualX = x + point[0];
                  actualY = y + point[1];
                  TextLine line = (TextLine) content;
                  actualY += line.ascent;
                  double offsetX = actualX;

                  switch (selectable.textAlign) {
                  case 0:
                  default:
                     offsetX += 0.0;

                     if (!flag) {
                        break;
                     }
                  case 1:
                     offsetX += (textWidth - line.width) / 2.0;

                     if (!flag) {
                        break;
                     }
                  case 2:
                     offsetX += textWidth - line.width;
                  }

                  graphics2D.drawString(line.text, (float) offsetX, (float) actualY);
                  actualY += line.descent;

                  if (selectable.underlined) {
                     Line2D.Double scratchLine = RenderContext.getInstance().scratchLine;
                     scratchLine.x1 = actualX;
                     scratchLine.y1 = actualY;
                     scratchLine.y2 = actualY;
                     scratchLine.x2 = actualX + textWidth;
                     graphics2D.draw(scratchLine);
                  }
               }
            }

            graphics2D.setStroke(origStroke);
            graphics2D.setFont(origFont);
         }

         if (textColor != null) {
            graphics2D.setColor(origColor);
         }
      }
   }

   /**
    * Icon.paintIcon takes int coordinates, so the fractional part is applied as a translation
    * first: x of 10.6 becomes a 0.6 shift plus drawing at 10. The caller's transform is restored
    * afterwards.
    */
   protected void paintIcon(Graphics2D g, Icon icon, double x, double y) {
      AffineTransform af = g.getTransform();
      g.translate(x - (int) x, y - (int) y);
      icon.paintIcon(null, g, (int) x, (int) y);
      g.setTransform(af);
   }

   // Returns the text bounds as {minX, minY, maxX, maxY}, or null when there is no text.
   private double[] computeTextArea(Selectable model, double availableWidth, double availableHeight) {
      boolean flag = NodeRealizer.FLAG;
      double[] area = null;
      double knownWidth;
      double knownHeight;

      // The text extent is derived exactly as in paint, so the area matches what paint draws: the
      // content size with an icon, the element size minus insets without one.
      if (model.icon != null) {
         RenderContext rc = RenderContext.getInstance();
         double[] point = computeIconOrigin(model, rc.scratch);
         measureContent(model, point);
         knownWidth = point[0];
         knownHeight = point[1];

         if (flag) {
            Insets insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
            knownWidth = availableWidth - (insets.left + insets.right);
            knownHeight = availableHeight - (insets.top + insets.bottom);
         }
      } else {
         Insets insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
         knownWidth = availableWidth - (insets.left + insets.right);
         knownHeight = availableHeight - (insets.top + insets.bottom);
      }

      if (model.text.length() > 0) {

         // HTML text covers a box of the full text area starting at the text origin, whatever the
         // label's own size.
         if (BasicHTML.isHTMLString(model.text) && Selectable.HTML_ENABLED) {
            RenderContext rc = RenderContext.getInstance();
            double[] point = rc.scratch;
            point = computeTextOrigin(model, point);
            double dx1 = point[0];
            double dy1 = point[1];
            double dx2 = dx1 + knownWidth;
            double dy2 = dy1 + knownHeight;
            return new double[] { dx1, dy1, dx2, dy2 };
         } else {
            Object content;
            if ((content = model.content) instanceof ArrayList) {
               ArrayList arr = (ArrayList) content;
               RenderContext rc = RenderContext.getInstance();
               double[] point = rc.scratch;
               point = computeTextOrigin(model, point);
               double dx = point[0];
               double dy = point[1];

               for (int i = 0; i < arr.size(); ++i) {
                  TextLine line = (TextLine) arr.get(i);
                  double offxbase = dx;

                  // Alignment matches paint: left keeps dx, centered adds half of knownWidth minus
                  // the line width, and right adds all of it.
                  switch (model.textAlign) {
                  case 0:
                  default:
                     offxbase = dx;

                     if (!flag) {
                        break;
                     }
                  case 1:
                     offxbase += (knownWidth - line.width) / 2.0;

                     if (!flag) {
                        break;
                     }
                  case 2:
                     offxbase += knownWidth - line.width;
                  }

                  if (area != null) {
                     area[0] = Math.min(area[0], offxbase);
                     area[1] = Math.min(area[1], dy);
                     area[2] = Math.max(area[2], offxbase + line.width);
                     area[3] = Math.max(area[3], dy + line.ascent + line.descent);
                  } else {
                     area = new double[] { offxbase, dy, offxbase + line.width, dy + line.ascent + line.descent };
                  }

                  dy += line.ascent + line.descent;
               }
            }

            if (content instanceof TextLine) {
               RenderContext rc = RenderContext.getInstance();
               double[] point = rc.scratch;
               point = computeTextOrigin(model, point);
               double dx = point[0];
               double dy = point[1];
               TextLine line = (TextLine) content;
               double offxbase = dx;

               switch (model.textAlign) {
               case 0:
               default:
                  offxbase += 0.0;

                  if (!flag) {
                     break;
                  }
               case 1:
                  offxbase += (knownWidth - line.width) / 2.0;

                  if (!flag) {
                     break;
                  }
               case 2:
                  offxbase += knownWidth - line.width;
               }

               // A single line's box is the whole area.
               area = new double[] { offxbase, dy, offxbase + line.width, dy + line.ascent + line.descent };
            }
         }
      }

      // Null also results when content is neither a list nor a TextLine, or when the list is
      // empty.
      return area;
   }

   /**
    * Only autoSize models measure their text (with NodeRealizer.FLAG clear); others get a
    * zero-size box at the insets. The second Box value is the area's bottom minus availableHeight:
    * minY 4, maxY 20 and availableHeight 30 give 20 - 30 = -10, with height 16.
    */
   private Box computeTextBounds(Selectable model) {
      double availableWidth = model.availableWidth;
      double availableHeight = model.availableHeight;
      double[] result;

      if (!model.autoSize) {
         result = null;

         if (NodeRealizer.FLAG) {
            result = computeTextArea(model, availableWidth, availableHeight);
         }
      } else {
         result = computeTextArea(model, availableWidth, availableHeight);
      }

      if (result == null) {
         // The fallback uses getNodeInsets rather than the insets field that the text math uses.
         Insets nodeInsets = model.getNodeInsets();

         if (nodeInsets == null) {
            nodeInsets = Selectable.DEFAULT_INSETS;
         }

         return new Box(nodeInsets.left, nodeInsets.top - availableHeight, 0.0, 0.0);
      } else {
         double x = result[0];
         double y = result[1];
         double h = result[3] - y;
         return new Box(x, y + h - availableHeight, result[2] - x, h);
      }
   }

   /**
    * The computed bounds pass through transformBounds only when needsTransform reports true.
    */
   public Box getTextBounds(Selectable model) {
      return needsTransform()
            ? transformBounds(model, computeTextBounds(model))
            : computeTextBounds(model);
   }

   /**
    * Same transform rule as getTextBounds, applied to the icon box.
    */
   public Box getIconBounds(Selectable model) {
      return needsTransform()
            ? transformBounds(model, computeIconBounds(model))
            : computeIconBounds(model);
   }

   /**
    * Allocates its own array instead of the shared scratch, so no other measurement can overwrite
    * the result. Without an icon, a zero-size box at x 0 is returned; otherwise the second value
    * is origin y plus icon height minus availableHeight, for example 4 + 16 - 30 = -10.
    */
   private Box computeIconBounds(Selectable model) {
      Icon icon = model.icon;

      if (icon == null) {
         return new Box(0.0, -model.availableHeight, 0.0, 0.0);
      } else {
         int h = icon.getIconHeight();

         double[] point = new double[2];

         point = computeIconOrigin(model, point);
         return new Box(point[0], point[1] + h - model.availableHeight, icon.getIconWidth(), h);
      }
   }

   /**
    * Writes the content width and height into point[0] and point[1], overwriting whatever the
    * caller stored there. HTML text takes the shared label's size; plain text takes the widest
    * line and the summed ascent plus descent; null or any other content gives 0 and 0.
    */
   void measureContent(Selectable model, double[] point) {
      boolean flag = NodeRealizer.FLAG;

      if (BasicHTML.isHTMLString(model.text) && Selectable.HTML_ENABLED) {
         JComponent label = getHtmlComponent(model);
         point[0] = label.getWidth();
         point[1] = label.getHeight();

         if (!flag) {
            return;
         }
      }

      double maxWidth = 0.0;
      double height = 0.0;
      Object content = model.content;

      if (content instanceof ArrayList) {
         ArrayList lines = (ArrayList) content;

         for (int i = lines.size() - 1; i >= 0; --i) {
            TextLine line = (TextLine) lines.get(i);

            if (flag) {
               break;
            }

            if (line.width > maxWidth) {
               maxWidth = line.width;
            }

            height += line.ascent + line.descent;
         }
      }

      if (content instanceof TextLine) {
         TextLine line = (TextLine) content;

         if (line.width > maxWidth) {
            maxWidth = line.width;
         }

         height += line.ascent + line.descent;
      }

      point[0] = maxWidth;
      point[1] = height;
   }

   /**
    * Returns the icon's top-left relative to the element, or null without an icon; paint and
    * computeTextArea call it only when an icon is set. The array first receives the content
    * measurement and then the result, so both of its values are overwritten.
    */
   double[] computeIconOrigin(Selectable model, double[] point) {
      boolean flag = NodeRealizer.FLAG;

      if (model.icon == null) {
         return null;
      } else {
         Insets insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
         double dx = insets.left;
         double dy = insets.top;
         double[] textSize = point;
         measureContent(model, point);
         double width = textSize[0];
         double height = textSize[1];
         double w = model.icon.getIconWidth();
         double h = model.icon.getIconHeight();
         // With no content, no gap is added when the icon is placed after or below it.
         boolean emptyContents = width == 0.0 && height == 0.0;

         do {
            // Horizontal placement by iconHAlign. Value 2 centers the icon over wider content
            // (width 100 and icon 40 add 30), 8 puts it after the content plus the gap, and 64
            // right-aligns it. Any other value keeps the left inset.
            if (model.iconHAlign == 2 && width > w) {
               dx += (width - w) * 0.5;

               if (!flag) {
                  break;
               }
            }

            if (model.iconHAlign == 8) {
               dx += width + (emptyContents ? 0.0 : model.iconTextGap);

               if (!flag) {
                  break;
               }
            }

            if (model.iconHAlign == 64) {
               dx += Math.max(width, w) - w;
            }
         } while (false);

         // iconVAlign 2 centers the icon beside taller content and, with NodeRealizer.FLAG clear,
         // finishes here; content 40 high and an icon 16 high add 12.
         if (model.iconVAlign == 2 && height > h) {
            dy += (height - h) * 0.5;

            if (!flag) {
               point[0] = dx;
               point[1] = dy;
               return point;
            }
         }

         // iconVAlign 1 puts the icon below the content plus the gap for iconHAlign 2, 32 and 64.
         // For any other alignment, it aligns the icon's bottom with taller content.
         if (model.iconVAlign == 1) {
            switch (model.iconHAlign) {
            case 2:
            case 32:
            case 64:
               dy += height + (emptyContents ? 0.0 : model.iconTextGap);

               if (flag) {
                  break;
               }

               point[0] = dx;
               point[1] = dy;
               return point;
            }

            if (height > h) {
               dy += height - h;
            }
         }

         point[0] = dx;
         point[1] = dy;
         return point;
      }
   }

   /**
    * Position where paint and computeTextArea start the text. Without an icon this is just the
    * inset top-left. The given array is overwritten the same way as in computeIconOrigin.
    */
   double[] computeTextOrigin(Selectable model, double[] point) {
      boolean flag = NodeRealizer.FLAG;
      Insets insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
      double dx = insets.left;
      double dy = insets.top;

      // The content is measured into the caller's array before the result overwrites it, as in
      // computeIconOrigin.
      if (model.icon != null) {
         double[] textSize = point;
         measureContent(model, point);
         double width = textSize[0];
         double height = textSize[1];
         double w = model.icon.getIconWidth();
         double h = model.icon.getIconHeight();
         boolean emptyContents = width == 0.0 && height == 0.0;

         do {
            // Mirrors computeIconOrigin. 2 centers text under a wider icon, 16 puts the text after
            // the icon plus the gap, and 64 right-aligns the text.
            if (model.iconHAlign == 2 && w > width) {
               dx += (w - width) * 0.5;

               if (!flag) {
                  break;
               }
            }

            if (model.iconHAlign == 16) {
               dx += w + (emptyContents ? 0.0 : model.iconTextGap);

               if (!flag) {
                  break;
               }
            }

            if (model.iconHAlign == 64) {
               dx += Math.max(width, w) - width;
            }
         } while (false);

         // iconVAlign 2 centers the text beside a taller icon; an icon 32 high and text 12 high
         // add 10.
         if (model.iconVAlign == 2 && h > height) {
            dy += (h - height) * 0.5;

            if (!flag) {
               point[0] = dx;
               point[1] = dy;
               return point;
            }
         }

         // iconVAlign 4 puts the text below the icon plus the gap for iconHAlign 2, 32 and 64.
         // Otherwise the text's bottom aligns with a taller icon's bottom.
         if (model.iconVAlign == 4) {
            switch (model.iconHAlign) {
            case 2:
            case 32:
            case 64:
               dy += h + (emptyContents ? 0.0 : model.iconTextGap);

               if (flag) {
                  break;
               }

               point[0] = dx;
               point[1] = dy;
               return point;
            }

            if (h > height) {
               dy += h - height;
            }
         }
      }

      point[0] = dx;
      point[1] = dy;
      return point;
   }

   /**
    * Returns the single label held by RenderContext, reconfigured for this model; any size read
    * from it holds only until the next call reconfigures it.
    */
   JComponent getHtmlComponent(Selectable model) {
      RenderContext rc = RenderContext.getInstance();
      JLabel label = rc.label;
      configureLabel(label, model);
      return label;
   }

   void configureLabel(JLabel label, Selectable model) {
      label.setText("");
      label.setFont(model.font);
      label.setText(model.text);
      label.setBackground(model.background);
      label.setForeground(model.foreground);
      // The label is sized to its preferred size so that measureContent and layout can read the
      // content size from getWidth and getHeight.
      Dimension preferredSize = label.getPreferredSize();
      label.setSize(preferredSize.width, preferredSize.height);
   }

   // Splits the text into lines, measures text and icon, and stores the resulting content size.
   public void layout(Selectable model, FontRenderContext frc) {
      boolean flag = NodeRealizer.FLAG;
      double width = 0.0;
      double height = 0.0;

      do {
         // Plain lines are built unless the text is HTML and HTML_ENABLED holds.
         if (!BasicHTML.isHTMLString(model.text) || !Selectable.HTML_ENABLED) {
            ArrayList lines = new ArrayList(5);
            int nl = 0;
            String left = model.text;

            // Splits on newlines. An empty line is measured as a single space, and text after the
            // last newline is added only when it is non-empty: "a\n\nb" gives a, space, b, while
            // "a\n" gives only a.
            while ((nl = left.indexOf("\n")) >= 0) {
               String thisLine = left.substring(0, nl);

               if (thisLine.length() == 0) {
                  thisLine = " ";
               }

               lines.add(new TextLine(thisLine, model.font, frc));
               left = left.substring(nl + 1);
            }

            if (left.length() > 0) {
               lines.add(new TextLine(left, model.font, frc));
            }

            height = 0.0;
            width = 0.0;

            int idx;

            // The widest line and the summed line heights give the plain-text size, the same way
            // measureContent computes it.
            for (idx = lines.size() - 1; idx >= 0; --idx) {
               TextLine current = (TextLine) lines.get(idx);

               if (flag) {
                  break;
               }

               if (current.width > width) {
                  width = current.width;
               }

               height += current.ascent + current.descent;
            }

            // Any count other than one is stored as a list, so empty text keeps an empty list;
            // exactly one line is stored as the TextLine itself.
            if (lines.size() != 1) {
               lines.trimToSize();
               model.content = lines;
               break;
            }

            model.content = lines.get(0);

            if (flag) {
               lines.trimToSize();
               model.content = lines;
            }

            break;
         }

         // HTML text keeps no content; its size comes from the shared label unless the layout mode
         // is 4, which leaves it at 0.
         model.content = null;

         if (model.getLayoutMode() != 4) {
            JComponent label = getHtmlComponent(model);
            width = label.getWidth();
            height = label.getHeight();
         }
      } while (false);

      // A zero size means no gap is added between icon and content.
      boolean emptyContents = width == 0.0 && height == 0.0;

      iconSize: {
         // The icon adds to the size unless the layout mode is 4. For iconHAlign 2, 32 and 64,
         // icon and content share the width, and the icon stacks with the gap unless iconVAlign is
         // 2, where only the taller height counts.
         if (model.getLayoutMode() != 4 && model.icon != null) {
            switch (model.iconHAlign) {
            case 2:
            case 32:
            case 64:
               width = Math.max(width, model.icon.getIconWidth());

               if (model.iconVAlign != 2) {
                  height += model.icon.getIconHeight() + (emptyContents ? 0.0 : model.iconTextGap);

                  if (!flag) {
                     break iconSize;
                  }
               }

               height = Math.max(height, model.icon.getIconHeight());

               if (flag) {
                  break;
               }

               break iconSize;
            }

            if (model.iconHAlign == 32) {
               width = Math.max(width, model.icon.getIconWidth());

               if (model.iconVAlign != 2) {
                  height += model.icon.getIconHeight() + (emptyContents ? 0.0 : model.iconTextGap);

                  if (!flag) {
                     break iconSize;
                  }
               }

               height = Math.max(height, model.icon.getIconHeight());

               if (flag) {
                  height = Math.max(height, model.icon.getIconHeight());
                  width += model.icon.getIconWidth() + (emptyContents ? 0.0 : model.iconTextGap);
               }
            } else {
               // Other alignments place icon and content side by side: content 50x12, an icon
               // 16x16 and a gap of 4 give 70x16.
               height = Math.max(height, model.icon.getIconHeight());
               width += model.icon.getIconWidth() + (emptyContents ? 0.0 : model.iconTextGap);
            }
         }
      }

      Insets insets;

      // Layout mode 4 ignores the measured size and uses the available size without adding insets.
      // Otherwise insets are added, so 70x16 with insets of 2 on every side becomes 74x20.
      if (model.getLayoutMode() == 4) {
         width = model.availableWidth;
         height = model.availableHeight;

         if (flag) {
            insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
            width += insets.left + insets.right;
            height += insets.top + insets.bottom;
         }
      } else {
         insets = model.insets == null ? Selectable.DEFAULT_INSETS : model.insets;
         width += insets.left + insets.right;
         height += insets.top + insets.bottom;
      }

      model.setContentSize(width, height);
   }

   /**
    * Hit-testing is left entirely to the model's realizer.
    */
   public boolean contains(Selectable model, double x, double y) {
      return model.getRealizer().contains(x, y, true);
   }
}
