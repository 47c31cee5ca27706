package app.layout;

import app.view.GraphModel;

/**
 * The renderer that a {@link LayoutContext} creates for itself.
 */
class DefaultRenderer implements GraphModel {
}
