/*
 * Empty marker interface with no methods, so implementors take on no obligations.
 */
package ch.rentevel.common.mvp;

public interface GeneralModel {
}
