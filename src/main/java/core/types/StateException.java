/*
 * Unchecked exception that adds no message, cause or fields of its own to RuntimeException.
 */
package core.types;

public class StateException extends RuntimeException {}
