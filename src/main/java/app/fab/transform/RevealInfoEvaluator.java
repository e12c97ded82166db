package app.fab.transform;

/**
 * Declares no members, so it behaves exactly like its superclass.
 */
public class RevealInfoEvaluator extends f.b.b.c.p.d.a {

}
