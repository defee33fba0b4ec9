// Stand-in for greenDAO's DaoConfig under its R8 name (W6.a in the shipped app). The served DaoConfig is final; the
// code only constructs one (which reads the DAO class's table and properties), so this builds the served one.
package W6;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class a_2 {

    public a_2(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        new DaoConfig(db, daoClass);
    }
}
