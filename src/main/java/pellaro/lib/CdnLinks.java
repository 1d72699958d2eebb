/*
 * Collects fixed script and stylesheet addresses for page dependencies, each paired with a
 * constant of the same name plus SHA that holds its integrity hash or null.
 */
package pellaro.lib;

public interface CdnLinks {
	/* dependencies */
	public static final String JQUERYMIN = "https://cdnjs.cloudflare.com/ajax/libs/jquery/3.6.0/jquery.min.js";
	/**
	 * Hash values use the subresource integrity form, an algorithm prefix then a base64 digest,
	 * and must match the exact file at the paired address.
	 */
	public static final String JQUERYMINSHA = "sha512-894YE6QWD5I59HgZOGReFYm4dnWc1Qt5NtvYSaNcOP+u1T9qYdvdihz0PPSiiqn/+/3e7Jo4EaG7TubfWGUrMQ==";

	public static final String JQRYTBLSORTER = "https://cdnjs.cloudflare.com/ajax/libs/jquery.tablesorter/2.25.8/js/jquery.tablesorter.min.js";
	public static final String JQRYTBLSORTERSHA = "sha512-kIF28qTzvXFmPVTQIDlWweq7jMIAUL84K0rF60Q2DXIvNl4nLniLua+M6Z0gN0p3djuE8ILZiVbeAlfAzu76NQ==";

	public static final String CHARTMIN = "https://cdnjs.cloudflare.com/ajax/libs/Chart.js/2.7.3/Chart.bundle.js";
	public static final String CHARTMINSHA = "sha512-oaUGh3C8smdaT0kMeyQ7xS1UY60lko23ZRSnRljkh2cbB7GJHZjqe3novnhSNc+Qj21dwBE5dFBqhcUrFc9xIw==";

	public static final String MOMENTMIN = "https://cdnjs.cloudflare.com/ajax/libs/moment.js/2.29.3/moment.min.js";
	public static final String MOMENTMINSHA = "sha512-x/vqovXY/Q4b+rNjgiheBsA/vbWA3IVvsS8lkQSX1gQ4ggSJx38oI2vREZXpTzhAv6tNUaX81E7QBBzkpDQayA==";

	public static final String BOOTMIN = "https://cdn.jsdelivr.net/npm/bootstrap@3.4.1/dist/js/bootstrap.min.js";
	/**
	 * A null hash here and in the two stylesheet pairs below means no digest is recorded, so
	 * readers of these pairs must allow null.
	 */
	public static final String BOOTMINSHA = null;

	public static final String FONTCSS = "https://stackpath.bootstrapcdn.com/font-awesome/4.7.0/css/font-awesome.min.css";
	public static final String FONTCSSSHA = null;

	public static final String BOOTCSS = "https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css";
	public static final String BOOTCSSSHA = null;
}
