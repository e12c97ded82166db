package app.fab.transform;

/**
 * Adds no members, so it behaves exactly like its superclass.
 */
public class RevealChildView extends f.b.b.c.p.b {
}
