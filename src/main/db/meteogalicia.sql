-- Schema of src/main/assets/meteogalicia.db, the database that DataBaseHelper copies and Room opens.
-- The tables are exactly those MeteoDatabase_Impl.createAllTables makes and validates (no indices).
-- build_db.py runs this file, stores Room's identity hash and inserts the reference rows.
PRAGMA user_version = 1;
CREATE TABLE IF NOT EXISTS `boias` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `concello` TEXT, `estacion` TEXT, `idestacion` INTEGER, `lntipo` TEXT, `provincia` TEXT, `utmx` TEXT, `utmy` TEXT);
CREATE TABLE IF NOT EXISTS `boias_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `calidades_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `concellos_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `estacions_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `portos_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `praias_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER);
CREATE TABLE IF NOT EXISTS `concellos` (`_id` INTEGER NOT NULL, `nome` TEXT, `utm_x` REAL, `utm_y` REAL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `praias` (`_id` INTEGER NOT NULL, `nome` TEXT, `lonxitude` REAL, `latitude` REAL, `concello` TEXT, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `portos` (`_id` INTEGER NOT NULL, `nome` TEXT, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `estacions` (`_id` INTEGER NOT NULL, `latitude` REAL, `lonxitude` REAL, `utm_x` REAL, `utm_y` REAL, `provincia` TEXT, `concello` TEXT, `estacion` TEXT, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `calidades` (`_id` INTEGER NOT NULL, `nome` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `lugares_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `lat` REAL, `lng` REAL, `name` TEXT, `is_default` INTEGER, `idConcello` TEXT, `data` INTEGER);
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
