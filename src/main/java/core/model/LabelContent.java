package core.model;

/**
 * Content attached to an edge label besides its text.
 */
public interface LabelContent {
}
