package app.job;

/** A unit of background work; kinds of work extend it. */
public abstract class Task {
}
