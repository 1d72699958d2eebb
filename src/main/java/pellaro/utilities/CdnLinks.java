/*
 * Script and stylesheet addresses for jQuery, its table sorter, Chart.js, Moment.js, Bootstrap and
 * Font Awesome. Each address is paired by name with an integrity hash constant. Interface fields
 * are implicitly public static final, so these are compile-time constants read as CdnLinks.NAME.
 */
package pellaro.utilities;

public interface CdnLinks {

    String JQUERYMIN = "https://cdnjs.cloudflare.com/ajax/libs/jquery/3.6.0/jquery.min.js";
    String JQUERYMINSHA = "sha512-894YE6QWD5I59HgZOGReFYm4dnWc1Qt5NtvYSaNcOP+u1T9qYdvdihz0PPSiiqn/+/3e7Jo4EaG7TubfWGUrMQ==";
    String JQRYTBLSORTER = "https://cdnjs.cloudflare.com/ajax/libs/jquery.tablesorter/2.25.8/js/jquery.tablesorter.min.js";
    String JQRYTBLSORTERSHA = "sha512-kIF28qTzvXFmPVTQIDlWweq7jMIAUL84K0rF60Q2DXIvNl4nLniLua+M6Z0gN0p3djuE8ILZiVbeAlfAzu76NQ==";

    String CHARTMIN = "https://cdnjs.cloudflare.com/ajax/libs/Chart.js/2.7.3/Chart.bundle.js";
    String CHARTMINSHA = "sha512-oaUGh3C8smdaT0kMeyQ7xS1UY60lko23ZRSnRljkh2cbB7GJHZjqe3novnhSNc+Qj21dwBE5dFBqhcUrFc9xIw==";

    String MOMENTMIN = "https://cdnjs.cloudflare.com/ajax/libs/moment.js/2.29.3/moment.min.js";
    String MOMENTMINSHA = "sha512-x/vqovXY/Q4b+rNjgiheBsA/vbWA3IVvsS8lkQSX1gQ4ggSJx38oI2vREZXpTzhAv6tNUaX81E7QBBzkpDQayA==";

    String BOOTMIN = "https://cdn.jsdelivr.net/npm/bootstrap@3.4.1/dist/js/bootstrap.min.js";
    /**
     * The Bootstrap script, Font Awesome CSS and Bootstrap CSS have no hash, so any code that
     * reads them gets null.
     */
    String BOOTMINSHA = null;

    String FONTCSS = "https://stackpath.bootstrapcdn.com/font-awesome/4.7.0/css/font-awesome.min.css";
    String FONTCSSSHA = null;

    String BOOTCSS = "https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css";
    String BOOTCSSSHA = null;

}
