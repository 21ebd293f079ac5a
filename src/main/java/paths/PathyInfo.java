package paths;

/**
 * A study that StudyFactory registers but whose source is not in the tree, and nothing in the tree
 * says what it computes. It carries no StudyHeader: the factory logs it as a study without a header
 * and leaves it out of the study menus.
 */
public class PathyInfo {
}
