package report;

/** An applog instance; extra holds its attached logger. */
public class AppLog {
    public Object extra;
}
