package images;

/**
 * Stands in for the request-manager tree node of Glide's request manager fragments, whose only
 * member here is toString.
 */
public interface FragmentTreeNode {
}
